package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.SendEmailVerify;

/**
 * Response of the e-mail check; payload "sendEmailVerify".
 */
public class CheckEmailResponse extends BaseResponse {

    private SendEmailVerify sendEmailVerify;

    public CheckEmailResponse() {
    }

    public SendEmailVerify getSendEmailVerify() {
        return sendEmailVerify;
    }
}
