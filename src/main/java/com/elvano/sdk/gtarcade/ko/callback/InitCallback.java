package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of GtarcadeSDK.init.
 */
public interface InitCallback {

    /** code 0 = initialised. */
    void onSuccess(int code, String msg);
}
