/*
 * Shows a sign-in page for a previously used account, with the name field filled in and locked.
 * Sign-in attempts go to LoginManager, and forgotten-account or forgotten-password taps go to
 * ForgotManager. The constructor builds the layout and reads the return target and stored account
 * from the Intent before wiring the listeners, so every tap finds its fields already set. A login
 * click stores any captcha key, and a later error with status 15 shows the captcha using that
 * stored key. On back navigation, getBackModel and getBackData pick the next page and, for the
 * login record page, pass the current username back as "account_name".
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.callback.onLoginErrorListener;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.login.view.GtarcadeLoginLayout;

/**
 * Gtarcade 账号登录页面类
 */

public class GtarcadeRecordModel extends BaseModel {

    /**
     * Account from the "gtarcade_account" serializable extra; when it is null, the name field is
     * filled only from saved preferences.
     */
    private Account mAccount;//账户信息

    private GtarcadeLoginLayout mLayout;//用户登录界面

    /**
     * Class name of the page to return to; a null or empty value makes getBackModel fall back to
     * LoginRecordModel.
     */
    private String goToPage;//返回时跳转的页面

    /**
     * Name read from the "gtarcade_name" key of the "gtako_data" preferences; when non-empty it
     * takes precedence over the account's name.
     */
    private String userName;//记录登录过的账号


    public GtarcadeRecordModel(SdkActivity sdkActivity,Intent intent){

        mSdkActivity = sdkActivity;

        // Shared static flag reset to 0 on entry; the forgot listeners and getBackModel set it to
        // 1.
        Constants.GTARCADE_RECORD_MODEL_EXIT = 0;

        mLayout = new GtarcadeLoginLayout(mSdkActivity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(
                mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayout.setRegisterHintVisibility(false);//登录界面底部去掉没有账号请注册按钮
        // The name field can't be focused or edited, so the username sent on login is whatever the
        // constructor filled in below.
        mLayout.getEditText().setFocusable(false);
        mLayout.getEditText().setEnabled(false);

        mSdkActivity.setContentView(mLayout, layoutParams);

        goToPage = intent.getStringExtra("go_to_page");

        userName = PreferenceTools.getSaveString(mSdkActivity,
                "gtako_data", "gtarcade_name");

        mAccount = (Account) intent
                .getSerializableExtra("gtarcade_account");

        mLayout.setForgetAccountListener(mForgetAccountListener);

        mLayout.setForgetPswListener(mForgetPswListener);

        mLayout.setGtaLoginListener(mLoginListener);

        if (mAccount != null) {
            if (!TextUtils.isEmpty(mAccount.getUsername())) {
                mLayout.setUsername(mAccount.getUsername());
            }
        }

        // Runs after the account name is applied, so a saved name overwrites it; if both are empty
        // the field keeps its layout default.
        if (!TextUtils.isEmpty(userName)){
            mLayout.setUsername(userName);
        }


    }

    private View.OnClickListener mForgetAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands off to the forgot-account flow with this class's name, then sets the exit flag
            // and closes this page.
            ForgotManager.getInstance().forgotAccount(mSdkActivity,
                    "com.elvano.sdk.gtarcade.ko.module.login.GtarcadeRecordModel");
            Constants.GTARCADE_RECORD_MODEL_EXIT = 1;
            finish(mSdkActivity);
        }
    };

    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ForgotManager.getInstance().forgotPswByAccountLayout(mSdkActivity,
                    mLayout.getUsername(),
                    "com.elvano.sdk.gtarcade.ko.module.login.GtarcadeRecordModel");
            Constants.GTARCADE_RECORD_MODEL_EXIT = 1;
            finish(mSdkActivity);
        }
    };
    /**
     * Last non-empty captcha key from a login click; it starts empty and is never cleared, so a
     * later click without a key keeps the old value.
     */
    private String mCaptchaKey = "";

    private GtarcadeLoginLayout.onLoginListener mLoginListener = new GtarcadeLoginLayout.onLoginListener() {
        @Override
        public void onClick(String username, String password, String captchaText, String captchaKey) {
            //验证码
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, username,
                    password, captchaText, captchaKey, mLoginErrorListener);

        }
    };

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(int status, String captchaKey) {

            GtaLog.d("status= " + status + ",msg = " + captchaKey);
            // Only status 15 reacts; other statuses are just logged, and the callback's own key is
            // only logged while the captcha is shown with mCaptchaKey.
            if (status == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            }
        }
    };

    /**
     * 获取回跳页面
     * 如果从登录记录页面，过来的，就再回到登录记录页面
     */
    @Override
    protected String getBackModel() {
        // Set whenever the back target is asked for, so querying it counts as leaving the page.
        Constants.GTARCADE_RECORD_MODEL_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.ko.module.login.LoginRecordModel";
        } else {
            return goToPage;
        }

    }

    @Override
    protected Intent getBackData() {
        if (!TextUtils.isEmpty(goToPage)){

            // Only a return to LoginRecordModel carries data, an Intent whose "account_name" is
            // the current field text; any other or missing target uses the base class result.
            if (goToPage.equals("com.elvano.sdk.gtarcade.ko.module.login.LoginRecordModel")){
                Intent intent = new Intent();
                intent.putExtra("account_name",mLayout.getUsername());
                return intent;
            }else {
                return super.getBackData();
            }

        }else {
            return super.getBackData();
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
