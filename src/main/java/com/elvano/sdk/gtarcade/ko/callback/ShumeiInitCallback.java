/*
 * Single callback giving an error code, a message and the resulting device id.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of the Shumei device id initialisation.
 */
public interface ShumeiInitCallback {

    void onCompleted(int errCode, String msg, String shumeiId);
}
