/*
 * JSON payload holding one private string field, filled by parsing.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the find-account endpoints: the account name found.
 */
public class FindUserNameVerify {

    /** The account name found (not read by the SDK itself). */
    private String username;

    public FindUserNameVerify() {
    }
}
