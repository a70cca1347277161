/*
 * Single-field JSON payload.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the e-mail check: the token that allows sending the e-mail code.
 */
public class SendEmailVerify {

    private String email_token;

    public SendEmailVerify() {
    }

    /**
     * Null when the response lacks email_token.
     */
    public String getEmail_token() {
        return email_token;
    }
}
