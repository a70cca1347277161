/*
 * Single callback with no arguments; it reports no result, only that the flow ended.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Told when the guest upgrade flow is over.
 */
public interface GuestUpgradeCallback {

    void onCompleted();
}
