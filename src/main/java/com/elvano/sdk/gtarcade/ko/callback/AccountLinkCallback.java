/*
 * Callback with no payload on success, or a code and message on failure.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of an account link.
 */
public interface AccountLinkCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
