package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.AccountStatus;

/**
 * Response of the account check; payload "accountStatus".
 */
public class CheckAccountResponse extends BaseResponse {

    private AccountStatus accountStatus;

    public CheckAccountResponse() {
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }
}
