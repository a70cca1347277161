/*
 * Wrapper whose only field mirrors the JSON key login_data.
 */
package com.elvano.sdk.gtarcade.ko.module.base.response;

/**
 * Payload of the account restore response.
 */
public class AccountRestore {

    private AccountData login_data;

    public AccountRestore() {
    }

    /**
     * Null when the response has no login_data.
     */
    public AccountData getLogin_data() {
        return login_data;
    }
}
