package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of the refund policy page.
 */
public interface RefundPolicyCallback {

    /** The player confirmed (code 0). */
    void onSuccess(int code, String msg);

    /** The player did not confirm (code -1). */
    void onFailed(int code, String msg);
}
