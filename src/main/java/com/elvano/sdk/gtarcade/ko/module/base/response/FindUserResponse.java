package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.FindUserNameVerify;

/**
 * Response of the find-account endpoints; payload "findUserNameVerify".
 */
public class FindUserResponse extends BaseResponse {

    private FindUserNameVerify findUserNameVerify;

    public FindUserResponse() {
    }

    public FindUserNameVerify getFindUserNameVerify() {
        return findUserNameVerify;
    }
}
