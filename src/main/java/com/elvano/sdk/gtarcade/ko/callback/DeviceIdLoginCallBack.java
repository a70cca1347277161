/*
 * Device id login callback: the AuthInfo on success, otherwise one of the codes listed below with
 * a message.
 */
package com.elvano.sdk.gtarcade.ko.callback;

import com.elvano.sdk.gtarcade.ko.module.base.AuthInfo;

/**
 * Result of the device id login.
 */
public interface DeviceIdLoginCallBack {

    void onSuccess(AuthInfo authInfo);

    /** code 0 = device login is off, -1 = error. */
    void onFailed(int code, String msg);
}
