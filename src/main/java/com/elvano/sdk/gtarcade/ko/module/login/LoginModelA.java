/*
 * Sign-in page variant A offers an account form plus register, forgot-account, forgot-password,
 * guest, Google and Facebook entry points, each served by a listener set in the constructor.
 * Account logins go to LoginManager.loginRequest, and an error with status 15 makes the layout
 * show a captcha using the last stored key. Third-party logins go to FacebookManager or
 * GooglePlusManager, and on success the returned user goes to LoginManager.oauthRequest.
 * onActivityResult forwards every result to both providers so their flows can finish. The shared
 * LOGIN_MODEL_A_EXIT flag is reset to 0 on entry and set to 1 when leaving for the register or
 * forgot flows.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.callback.onLoginErrorListener;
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
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.login.view.LoginLayoutA;

/**
 * 登录A版本接口
 */

public class LoginModelA extends BaseModel {

    private LoginLayoutA mLayout;//登录A版界面

    private String userName;//记录登录过的账号

    public LoginModelA(SdkActivity sdkActivity, Intent intent) {

        mSdkActivity = sdkActivity;
        Constants.LOGIN_MODEL_A_EXIT = 0;

        mLayout = new LoginLayoutA(mSdkActivity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(
                mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        mSdkActivity.setContentView(mLayout, layoutParams);

        // Optional prefilled name from the "account_name" extra; it is applied only when
        // non-empty, otherwise the field keeps its layout default.
        userName = intent.getStringExtra("account_name");

        mLayout.setGtaRegisterListener(mGtaRegisterClickListener);
        mLayout.setGtaLoginListener(mGtaLoginClickListener);
        mLayout.setForgetAccountListener(mForgetAccountListener);//忘记账户
        mLayout.setForgetPswListener(mForgetPswListener);//忘记密码
        mLayout.setGoogleClickListener(mGoogleClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setGuestClickListener(mGuestClickListener);
        if (!TextUtils.isEmpty(userName)) {
            mLayout.setUsername(userName);
        }

    }


    private View.OnClickListener mGtaRegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before the branch so that both register paths count as leaving this page.
            Constants.LOGIN_MODEL_A_EXIT = 1;

            // On the first tap the stored flag is true, so it is saved as false and
            // privacyBehooveUi is shown; every later tap goes straight to treatyConfirmUi with 0,
            // true and "register". Either way the page then closes.
            if (PreferenceTools.getBoolean(mSdkActivity, "gtako_privacy_is_first")) {
                PreferenceTools.saveBoolean(mSdkActivity, "gtako_privacy_is_first", false);
                LoginManager.getInstance().privacyBehooveUi(mSdkActivity);
            } else {

                LoginManager.getInstance().treatyConfirmUi(mSdkActivity, 0, true, "register");
            }

            finish(mSdkActivity);


        }
    };

    /**
     * Last non-empty captcha key from a login click; it is never cleared, so status 15 reuses the
     * most recent one.
     */
    private String mCaptchaKey = "";

    private LoginLayoutA.onLoginListener mGtaLoginClickListener = new LoginLayoutA.onLoginListener() {
        @Override
        public void onClick(String username, String password, String captchaText, String captchaKey) {
            //验证码
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, username, password, captchaText, captchaKey, mLoginErrorListener);

        }
    };

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(int status, String captchaKey) {

            GtaLog.d("status= " + status + ",msg = " + captchaKey);
            // Only status 15 changes the UI; the key passed to this callback is only logged.
            if (status == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            }
        }
    };

    //忘记账号监听
    private View.OnClickListener mForgetAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // This page stays open here; only the exit flag is set after ForgotManager takes over
            // with this class's name.
            ForgotManager.getInstance().forgotAccount(mSdkActivity, "com.elvano.sdk.gtarcade.ko.module.login.LoginModelA");

            Constants.LOGIN_MODEL_A_EXIT = 1;


        }
    };

    //忘记密码监听
    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ForgotManager.getInstance().forgotPswByAccountLayout(mSdkActivity, mLayout.getUsername(), "com.elvano.sdk.gtarcade.ko.module.login.LoginModelA");

            Constants.LOGIN_MODEL_A_EXIT = 1;

        }
    };

    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);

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
            // A provider success hands its user to the server request; a failure shows the message
            // as a toast and logs it.
            LoginManager.getInstance().oauthRequest(mSdkActivity, user);
        }

        @Override
        public void onFilure(String errorMessage) {
            ToastUtils.show(mSdkActivity, errorMessage);
            GtaLog.i("第三方登录失败:" + errorMessage);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A guest login starts only when request 1010, the code given to showPerSDCardTip below,
        // comes back with result 1011.
        if (requestCode == 1010) {
            if (resultCode == 1011) {
                LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            }
        }
        GtaLog.i("返回LoginModelA onActivityResult方法");
        // Both providers receive every result, not only request 1010, so each can match its own
        // request code.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Below Android M there are no runtime permissions, so this returns true; otherwise
     * PermissionUtils checks storage write access with request code 101, which
     * onRequestPermissionsResult handles.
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
                // card tip opens with 1010, whose result returns to onActivityResult; a null or
                // empty result array, as from a cancelled request, still starts a guest login.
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
