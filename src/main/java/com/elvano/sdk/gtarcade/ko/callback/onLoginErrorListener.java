/*
 * Single callback giving the login page a failure status and a captcha key.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Login failure reported to the login page (status 15 = a captcha is required).
 */
public interface onLoginErrorListener {

    void onError(int status, String captchaKey);
}
