/*
 * Single-method callback that passes on the GoogleOrderInfo of the refunded order chosen for
 * payment.
 */
package com.elvano.sdk.gtarcade.ko.callback;

import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;

/**
 * A refunded Google order was chosen for payment.
 */
public interface ItemCallback {

    void callPay(GoogleOrderInfo info);
}
