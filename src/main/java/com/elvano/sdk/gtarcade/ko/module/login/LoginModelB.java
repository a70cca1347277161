/*
 * Sign-in page variant B is a chooser with guest, account login, Facebook, Google and register
 * buttons, wired in the constructor on a layout held only locally. Account login and register set
 * the shared LOGIN_MODEL_B_EXIT flag to 1, hand off and close this page, while guest and
 * third-party logins keep it open. A third-party success goes to LoginManager.oauthRequest, and
 * onActivityResult forwards every result to both providers. Request 101 is used for the storage
 * permission, 1010 for the SD card tip, and a 1011 result to that tip starts a guest login.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.login.view.LoginLayoutB;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;

/**
 * 登录B版本接口
 */

public class LoginModelB extends BaseModel {

    public LoginModelB(SdkActivity sdkActivity, Intent intent) {

        mSdkActivity = sdkActivity;
        Constants.LOGIN_MODEL_B_EXIT = 0;

        // Kept as a local because no listener reads the layout after setup.
        LoginLayoutB layout = new LoginLayoutB(mSdkActivity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(
                mSdkActivity, 310));

        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        mSdkActivity.setContentView(layout, layoutParams);

        layout.setGuestClickListener(mGuestClickListener);
        layout.setGtarcadeClickListener(mGtarcadeClickListener);
        layout.setFacebookClickListener(mFacebookClickListener);
        layout.setGoogleClickListener(mGoogleClickListener);
        layout.setRegisterHintClickListener(mGtarcadeRegisterClickListener);

    }

    //快速开始
    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);

        }
    };

    //登录按钮
    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the account login flow with this class's name, then sets the exit flag and
            // closes this page.
            LoginManager.getInstance().loginGtarcade(mSdkActivity, "com.elvano.sdk.gtarcade.ko.module.login.LoginModelB");

            Constants.LOGIN_MODEL_B_EXIT = 1;

            finish(mSdkActivity);

        }
    };

    //登录注册提示按钮
    private View.OnClickListener mGtarcadeRegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constants.LOGIN_MODEL_B_EXIT = 1;

            // On the first tap the stored flag is cleared and RegisterManager.register opens
            // directly with this class's name; every later tap shows treatyConfirmUi instead.
            // Unlike variant A, the first tap skips the privacyBehooveUi step.
            if (PreferenceTools.getBoolean(mSdkActivity, "gtako_privacy_is_first")) {
                PreferenceTools.saveBoolean(mSdkActivity, "gtako_privacy_is_first", false);
                RegisterManager.getInstance().register(mSdkActivity, "com.elvano.sdk.gtarcade.ko.module.login.LoginModelB");
            } else {

                LoginManager.getInstance().treatyConfirmUi(mSdkActivity, 0, true, "register");
            }

            finish(mSdkActivity);

        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);

        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onSuccess(OAuthUser user) {
            LoginManager.getInstance().oauthRequest(mSdkActivity, user);

        }

        @Override
        public void onFilure(String errorMessage) {
            // A failure is only shown as a toast; unlike variant A, nothing is logged.
            ToastUtils.show(mSdkActivity, errorMessage);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A guest login starts only when request 1010 from showPerSDCardTip returns result 1011;
        // every result still reaches both providers below.
        if (requestCode == 1010) {
            if (resultCode == 1011) {
                LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            }
        }
        GtaLog.i("返回LoginModelB onActivityResult方法");
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true below Android M; otherwise it checks storage write access with request code
     * 101, which is handled in onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return PermissionUtils.checkPermission(mSdkActivity,
                101,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // If the first result is granted, a guest login starts; if it is denied, the SD
                // card tip opens with 1010; a null or empty result array still starts a guest
                // login.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                    } else {
                        LoginManager.getInstance().showPerSDCardTip(mSdkActivity,
                                1010);
                    }
                } else {
                    LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();


    }

}
