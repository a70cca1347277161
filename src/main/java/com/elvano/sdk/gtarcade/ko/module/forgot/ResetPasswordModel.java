/*
 * Lets the user set a new password using a reset token obtained in the recovery flow. It reuses
 * the registration layout, retitled, with the account field filled in and locked and the back
 * control hidden. On success it shows a confirmation, moves to the login flow and closes itself.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;
import com.elvano.sdk.gtarcade.ko.module.register.view.RegisterLayout;

public class ResetPasswordModel extends BaseModel {

    private RegisterLayout mLayout;
    private String reset_token;
    private String username;

    public ResetPasswordModel(SdkActivity mSdkActivity, Intent intent) {
        this.mSdkActivity = mSdkActivity;

        // The reset token arrives under the extra "resetToken"; it is sent unchanged with the new
        // password.
        reset_token = intent.getStringExtra("resetToken");
        username = intent.getStringExtra("account_name");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER_VERTICAL;
        mLayout = new RegisterLayout(mSdkActivity);
        mLayout.setTitleText(Tools.getString(mSdkActivity, "gtako_reset_password"));
        mSdkActivity.setContentView(mLayout, params);

        // The listener is attached before the other layout settings; only its two-argument
        // callback is given a body.
        mLayout.setBtnLayoutListener(mRegisterClickListener);
        mLayout.setBackVisibility(false);
        // The account cannot be edited here, so the account sent back to the server is the name
        // carried in the intent.
        mLayout.setAccountFocusable(false);
        mLayout.setAccountText(username);
        mLayout.setFilter(50);
    }

    private RegisterLayout.onButtonClickListener mRegisterClickListener = new RegisterLayout.onButtonClickListener() {
        @Override
        public void onClick(final String account, final String newPsw, final String captcha,
                            final String captchaKey) {
        }

        @Override
        public void onClick(final String account, final String newPsw) {
            // Sends the account, new password and reset token to RegisterManager.resetPassword. A
            // failure only shows the server message and the screen stays open for another try.
            RegisterManager.getInstance()
                    .resetPassword(mSdkActivity, account, newPsw, reset_token,
                            new OnRequestListener<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse data) {
                                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_modify_successfully"));
                                    // The login flow is started before this screen finishes, so
                                    // the user lands on login right after the confirmation.
                                    LoginManager.getInstance().goToLoginWay(mSdkActivity);
                                    finish(mSdkActivity);
                                }

                                @Override
                                public void onFailed(int errorid, String msg) {
                                    super.onFailed(errorid, msg);
                                    ToastUtils.show(mSdkActivity, msg);
                                }

                            });
        }
    };
}
