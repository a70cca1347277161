package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.SendSMSVerify;

/**
 * Response of the SMS endpoints; payload "sendSMSVerify".
 */
public class CheckSMSResponse extends BaseResponse {

    private SendSMSVerify sendSMSVerify;

    public CheckSMSResponse() {
    }

    public SendSMSVerify getSendSMSVerify() {
        return sendSMSVerify;
    }
}
