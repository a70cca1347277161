/*
 * JSON payload with one int flag, read through isExist.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the account check: whether the user name is taken.
 */
public class AccountStatus {

    /** 1 = exists, 0 = does not exist. */
    private int exist;

    public AccountStatus() {
    }

    public boolean isExist() {
        // Any other value, including 0 from a missing field, reads as not taken.
        return exist == 1;
    }
}
