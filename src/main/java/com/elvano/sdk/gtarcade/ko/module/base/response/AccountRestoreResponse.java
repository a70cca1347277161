package com.elvano.sdk.gtarcade.ko.module.base.response;

/**
 * Response of the account restore; payload "data".
 */
public class AccountRestoreResponse extends BaseResponse {

    private AccountRestore data;

    public AccountRestoreResponse() {
    }

    public AccountRestore getData() {
        return data;
    }
}
