/*
 * Lazily created singleton that turns a Facebook login into a LoginThirdCallback result carrying
 * an OAuthUser. init must run before login so the Facebook SDK is ready. login either answers at
 * once from a current, unexpired access token, or registers a callback and opens the Facebook
 * login screen. In the second case the answer only arrives once the host Activity forwards its
 * onActivityResult here. Cancel, error and any exception all end in the same localised failure
 * text.
 */
package com.elvano.sdk.gtarcade.ko.common.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.IntL;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in through the Facebook SDK.
 */
public class FacebookManager {
    /**
     * Account type and provider name placed in every OAuthUser built here.
     */
    private static final int TYPE_FACEBOOK = 2;
    private static final String TYPE_NAME = "facebook";

    /**
     * Created on the first getInstance call.
     */
    private static FacebookManager sInstance;

    /**
     * Created on the first login that needs the login screen and reused afterwards.
     */
    private CallbackManager mCallbackManager;

    private FacebookManager() {
    }

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized FacebookManager getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookManager();
        }
        return sInstance;
    }

    /**
     * Initialises the Facebook SDK (app id and client token are read from the manifest meta-data).
     */
    public void init(Context context) {
        try {
            // Skips when the Facebook SDK is already initialised, so init can be called more than
            // once.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(context.getApplicationContext());
            }
        } catch (Exception e) {
            // Init errors are only logged and are not reported to any caller.
            GtaLog.e("facebook init error:" + e.toString());
        }
    }

    /**
     * Hands back the current Facebook user at once if there is a valid token, else opens the Facebook login screen.
     */
    public void login(final Activity activity, final LoginThirdCallback callback) {
        AccessToken current;
        try {
            current = AccessToken.getCurrentAccessToken();
            // An expired token is treated like no token, so the player signs in again instead of
            // receiving a stale token.
            if (current == null || current.isExpired()) {
                if (mCallbackManager == null) {
                    mCallbackManager = CallbackManager.Factory.create();
                }
                // A new FacebookCallback is registered on each such login, so the answer reaches
                // this call's callback and activity.
                LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        callback.onSuccess(toUser(result.getAccessToken()));
                    }

                    @Override
                    public void onCancel() {
                        GtaLog.d("facebook login cancelled");
                        // Cancel and error give the player the same failed text; only the log
                        // tells them apart.
                        callback.onFilure(Tools.getString(activity, IntL.facebook_login_failed));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        GtaLog.e("facebook login error:" + error.toString());
                        callback.onFilure(Tools.getString(activity, IntL.facebook_login_failed));
                    }
                });
                // Opens the Facebook login screen and asks only for public_profile.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
                // Returns without calling back; the answer comes later through onActivityResult
                // and the callback registered above.
                return;
            }
        } catch (Exception e) {
            GtaLog.e("facebook login error:" + e.toString());
            // Any exception, including one from reading the current token, ends as a failure and
            // onSuccess is not called.
            callback.onFilure(Tools.getString(activity, IntL.facebook_login_failed));
            return;
        }
        // Reached only with an unexpired token, so no screen is shown and the callback runs before
        // login returns.
        callback.onSuccess(toUser(current));
    }

    /**
     * Forwards an activity result to the Facebook login callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first login that needed the screen there is no CallbackManager, and the
        // result is ignored.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static OAuthUser toUser(AccessToken token) {
        // The show name defaults to the Facebook user id. It is replaced by the current profile's
        // name when one exists and is non-empty, so with no profile loaded showName equals the
        // user id.
        String showName = token.getUserId();
        Profile profile = Profile.getCurrentProfile();
        if (profile != null && !TextUtils.isEmpty(profile.getName())) {
            showName = profile.getName();
        }
        return new OAuthUser(TYPE_FACEBOOK, TYPE_NAME, token.getUserId(), token.getToken(), showName);
    }
}
