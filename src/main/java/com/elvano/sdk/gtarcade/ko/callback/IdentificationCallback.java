/*
 * Verification page callback: the verified channel type on success, or a code and message when the
 * page is left.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of the identification (e-mail or phone verification) page.
 */
public interface IdentificationCallback {

    /** type 1 = e-mail, 2 = SMS (Code.IDF_EMAIL_ONLY / IDF_MOBILE_ONLY). */
    void onSuccess(int type, String msg);

    void onCancel(int code, String msg);
}
