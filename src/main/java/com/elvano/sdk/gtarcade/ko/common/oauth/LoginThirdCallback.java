/*
 * Third-party sign-in callback: an OAuthUser on success, or only a display message otherwise.
 */
package com.elvano.sdk.gtarcade.ko.common.oauth;

/**
 * Result of a third-party sign-in.
 */
public interface LoginThirdCallback {

    void onSuccess(OAuthUser user);

    /** Sign-in failed or was cancelled; the message is shown to the user. */
    void onFilure(String message);
}
