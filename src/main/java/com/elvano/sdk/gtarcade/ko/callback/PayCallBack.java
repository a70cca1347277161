/*
 * Single payment callback, fired once with a code and message.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of GtarcadeSDK.pay: called when the pay page is closed.
 */
public interface PayCallBack {

    void onFinish(int code, String msg);
}
