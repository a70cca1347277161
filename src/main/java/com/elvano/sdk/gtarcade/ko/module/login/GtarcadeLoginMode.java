/*
 * Shows the account and password login dialog, 330x310 dp and centered vertically, and fills in
 * the username from the account_name extra when present. Login attempts go to
 * LoginManager.loginRequest with an error listener that shows the captcha when status 15 comes
 * back. Forgot-account, forgot-password and register each open their flow with this class name as
 * the return page, set the shared GTARCADE_LOGIN_MODEL_EXIT flag to 1 and finish. The flag is
 * reset to 0 each time this dialog is built, and back navigation also sets it to 1.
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
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.login.view.GtarcadeLoginLayout;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;

public class GtarcadeLoginMode extends BaseModel {
    private GtarcadeLoginLayout mLayout;
    private String goToPage;
    private String mCaptchaKey = "";
    private String userName;

    public GtarcadeLoginMode(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;

        // The reset comes before any exit path can run, and each exit path sets the flag back to
        // 1.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 0;
        mLayout = new GtarcadeLoginLayout(sdkActivity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310)
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, params);

        // Read once at construction; an empty value makes back navigation go to LoginModelB.
        goToPage = LoginManager.getInstance().getGtarcadeLoginReturnPage();
        userName = intent.getStringExtra("account_name");

        mLayout.setForgetAccountListener(mForgetAccountListener);
        mLayout.setForgetPswListener(mForgetPswListener);
        mLayout.setGtaLoginListener(mLoginListener);
        mLayout.setRegisterHintListener(mRegisterListener);

        if(!TextUtils.isEmpty(userName)){
            mLayout.setUsername(userName);
        }
    }

    private View.OnClickListener mForgetAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ForgotManager.getInstance().forgotAccount(mSdkActivity, GtarcadeLoginMode.class.getName());
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            finish(mSdkActivity);
        }
    };

    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The username currently in the field is forwarded along with this class name.
            ForgotManager.getInstance().forgotPswByAccountLayout(mSdkActivity,mLayout.getUsername(), GtarcadeLoginMode.class.getName());
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            finish(mSdkActivity);
        }
    };

    private GtarcadeLoginLayout.onLoginListener mLoginListener = new GtarcadeLoginLayout.onLoginListener() {
        @Override
        public void onClick(String username, String psw, String captchaText, String captchaKey) {
            // An empty key from the layout keeps the previously stored one, so a captcha shown
            // after an error uses the last non-empty key received.
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, username, psw, captchaText, captchaKey, mLoginErrorListener);

        }
    };

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(int status, String captchaKey) {
            // The key passed to onError is only logged; showCaptcha uses the key saved at the last
            // login click.
            GtaLog.d("status= " + status + ",msg = " + captchaKey);
            // 需要验证码时显示验证码
            if (status == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            }
        }

    };

    private View.OnClickListener mRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the application context rather than the activity.
            RegisterManager.getInstance().register(mSdkActivity.getApplicationContext(), GtarcadeLoginMode.class.getName());
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            finish(mSdkActivity);
        }
    };

    @Override
    protected String getBackModel() {
        // Set before the target is chosen, so backing out counts as leaving the dialog either way.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            return LoginModelB.class.getName();
        }
        return goToPage;
    }

    //==================================================================================================
    //生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
