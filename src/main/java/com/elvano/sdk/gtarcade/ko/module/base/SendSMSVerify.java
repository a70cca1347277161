/*
 * Read-only after parsing; a field absent from a response stays null.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the SMS endpoints: sms_token from the SMS check, sms_session_id from sending the code.
 */
public class SendSMSVerify {

    private String sms_token;
    private String sms_session_id;

    public SendSMSVerify() {
    }

    public String getSms_token() {
        return sms_token;
    }

    public String getSms_session_id() {
        return sms_session_id;
    }
}
