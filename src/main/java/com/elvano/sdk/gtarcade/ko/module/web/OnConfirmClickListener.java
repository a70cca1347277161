package com.elvano.sdk.gtarcade.ko.module.web;

/**
 * Confirm button of a dialog.
 */
public interface OnConfirmClickListener {

    void onClick();
}
