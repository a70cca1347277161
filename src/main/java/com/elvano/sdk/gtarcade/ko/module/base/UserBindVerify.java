/*
 * Two int flags exposed raw; callers compare them with 1.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the bind check: 1 = e-mail / phone bound, 0 = not bound.
 */
public class UserBindVerify {

    private int bind_email;
    private int bind_phone;

    public UserBindVerify() {
    }

    /**
     * A missing field reads as 0, not bound.
     */
    public int getBind_email() {
        return bind_email;
    }

    public int getBind_phone() {
        return bind_phone;
    }
}
