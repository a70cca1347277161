package com.elvano.sdk.gtarcade.ko.module.exit;

/**
 * Result of logout / account closing.
 */
public interface LogoutCallback {

    void onSuccess(String uuid);

    /** code 0 = local failure or cancel, otherwise the server status. */
    void onFailed(int code, String msg);
}
