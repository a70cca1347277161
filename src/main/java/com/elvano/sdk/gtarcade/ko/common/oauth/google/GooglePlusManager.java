/*
 * Lazily created singleton that turns a Google sign-in into the same LoginThirdCallback result
 * that FacebookManager gives. login is synchronous: GoogleSignInStandIn.signIn answers at once, so
 * the callback runs before login returns. logout signs out through the same class.
 */
package com.elvano.sdk.gtarcade.ko.common.oauth.google;

import android.app.Activity;
import android.content.Intent;

import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.IntL;
import com.elvano.stub.google.GoogleSignInStandIn;

/**
 * Google sign-in. The sign-in step itself is done by {@link GoogleSignInStandIn}.
 */
public class GooglePlusManager {
    private static final int TYPE_GOOGLE = 4;
    private static final String TYPE_NAME = "googlenew";

    /**
     * Created on the first getInstance call; getInstance is synchronized.
     */
    private static GooglePlusManager sInstance;

    private GooglePlusManager() {
    }

    public static synchronized GooglePlusManager getInstance() {
        if (sInstance == null) {
            sInstance = new GooglePlusManager();
        }
        return sInstance;
    }

    /**
     * Signs in and delivers the Google user, or a failure message when sign-in was cancelled.
     */
    public void login(Activity activity, LoginThirdCallback callback) {
        GoogleSignInStandIn.Account account = GoogleSignInStandIn.signIn();
        // A null account ends in the localised failure text, and onSuccess is not called.
        if (account == null) {
            callback.onFilure(Tools.getString(activity, IntL.google_login_failed));
            return;
        }
        // Type 4 and the name googlenew, with the account id as user id and the id token as token.
        callback.onSuccess(new OAuthUser(TYPE_GOOGLE, TYPE_NAME, account.getId(), account.getIdToken(),
                account.getDisplayName()));
    }

    /**
     * The stand-in answers at once, so there is no activity result to pick up.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void logout() {
        // Signs out through GoogleSignInStandIn; no callback reports the result.
        GoogleSignInStandIn.signOut();
    }
}
