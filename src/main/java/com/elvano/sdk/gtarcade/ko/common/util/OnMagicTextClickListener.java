/*
 * Single-method callback, so it can be written as a lambda.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.view.View;

/**
 * Click on the linked part of a MagicTipsView text.
 */
public interface OnMagicTextClickListener {
    void onClick(View v);
}
