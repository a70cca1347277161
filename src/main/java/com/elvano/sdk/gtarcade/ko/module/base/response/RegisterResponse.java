package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.User;

/**
 * Response of the guest registration; payload "user".
 */
public class RegisterResponse extends BaseResponse {

    private User user;

    public RegisterResponse() {
    }

    public User getUser() {
        return user;
    }
}
