/*
 * Single-field JSON payload, read through getReset_token.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the reset-code check: the token that allows setting a new password.
 */
public class ResetPswTokenVerify {

    private String reset_token;

    public ResetPswTokenVerify() {
    }

    /**
     * Null when the response lacks reset_token.
     */
    public String getReset_token() {
        return reset_token;
    }
}
