package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.ResetPswTokenVerify;

/**
 * Response of the reset-code check; payload "resetPswTokenVerify".
 */
public class ResetPswResponse extends BaseResponse {

    private ResetPswTokenVerify resetPswTokenVerify;

    public ResetPswResponse() {
    }

    public ResetPswTokenVerify getResetPswTokenVerify() {
        return resetPswTokenVerify;
    }
}
