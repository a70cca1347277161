package com.elvano.sdk.gtarcade.ko.callback;

import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;

/**
 * Result of binding a third-party account to the current account.
 */
public interface BindThirdCallback {

    /** code 1 = bound. */
    void onSuccess(int code, String msg, OAuthUser user);

    /** code 0 = failed, 2 = the third-party account is already used by another account. */
    void onFilure(int code, String msg, OAuthUser user);
}
