package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.UserBindVerify;

/**
 * Response of the bind check; payload "userBindVerify".
 */
public class CheckBindResponse extends BaseResponse {

    private UserBindVerify userBindVerify;

    public CheckBindResponse() {
    }

    public UserBindVerify getUserBindVerify() {
        return userBindVerify;
    }
}
