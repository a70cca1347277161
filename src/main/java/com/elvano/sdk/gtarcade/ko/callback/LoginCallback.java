/*
 * Callback shared by the login entry points, with three outcomes. It gets AuthInfo on success, a
 * code and message on failure, or the refunded order the player chose.
 */
package com.elvano.sdk.gtarcade.ko.callback;

import com.elvano.sdk.gtarcade.ko.module.base.AuthInfo;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;

/**
 * Result of the login entry points.
 */
public interface LoginCallback {

    void onSuccess(AuthInfo authInfo);

    /** code -1 = error, 230 = the player closed the login page. */
    void onFailed(int code, String msg);

    /** The player chose a refunded Google order to pay back. */
    void googleOrder(GoogleOrderInfo info);
}
