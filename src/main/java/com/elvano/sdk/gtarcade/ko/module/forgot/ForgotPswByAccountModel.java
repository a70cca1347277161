/*
 * Asks for an account name and looks up which recovery contacts are bound to it. Depending on the
 * result, it either forwards to the password-recovery screen or shows a notice that nothing is
 * bound. The layout also offers a support-mail link and a link to the forgot-account flow. The
 * back page comes from ForgotManager, and the back data takes the account name currently typed in
 * the layout.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.OnMagicTextClickListener;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.UserBindVerify;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.forgot.view.ForgotPswByAccountLayout;

public class ForgotPswByAccountModel extends BaseModel {

    private ForgotPswByAccountLayout mLayout;
    private String username;
    private String goToPage;

    public ForgotPswByAccountModel(final SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mLayout = new ForgotPswByAccountLayout(activity);
        username = intent.getStringExtra("account_name");
        ForgotManager forgotManager = ForgotManager.getInstance();
        // The back page is stored in ForgotManager instead of being read from this intent.
        goToPage = forgotManager.getPswByAccountReturnPage();


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, params);

        // Pre-fills the field with the account name passed in, which may be null.
        mLayout.setUserName(username);

        mLayout.setOnTipsTextClickLister(new OnMagicTextClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the built-in support address when no support email is configured,
                // then opens a mail chooser with an empty subject and body.
                InitConfig supportEmail = SdkConfig.getInstance().getSupportEmail();
                String supportEmailString = "support@helpdesk.example";
                if (supportEmail != null) {
                    supportEmailString = supportEmail.getValue();
                }
                Uri uri = Uri.parse("mailto:" + supportEmailString);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                activity.startActivity(Intent.createChooser(intent, ""));
            }
        });

        mLayout.setOnBottomTextClickLister(new OnMagicTextClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the forgot-account flow, naming this class as its origin, and then closes
                // this screen.
                ForgotManager.getInstance().forgotAccount(mSdkActivity, ForgotPswByAccountModel.class.getName());
                finish(mSdkActivity);
            }
        });

        mLayout.setOnTextClickLister(new ForgotPswByAccountLayout.OnSubmitClickListener() {

            @Override
            public void onClick(final String username) {
                // The name checked is the one just submitted, not the field set in the
                // constructor.
                ForgotManager.getInstance().getBind(mSdkActivity, username,
                        new OnRequestListener<UserBindVerify>() {
                            @Override
                            public void onSuccess(UserBindVerify data) {
                                // email 0 phone 0
                                if (data.getBind_email() == 0 && data.getBind_phone() == 0) {
                                    // With neither email nor phone bound, recovery cannot
                                    // continue: the toast explains why and the tips text is shown.
                                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity,
                                            "gtako_account_unverified_email"));
                                    mLayout.showTips(true);
                                } else {
                                    mLayout.showTips(false);
                                    // Forwards the integer bind flags as strings, which
                                    // ForgotPasswordModel compares with "1" and "0" to pick its
                                    // form.
                                    ForgotManager.getInstance().forgotPassword(mSdkActivity, username,
                                            data.getBind_email() + "", data.getBind_phone() + "",
                                            ForgotPswByAccountModel.class.getName());
                                    finish(mSdkActivity);
                                }
                            }

                            @Override
                            public void onFailed(int errorid, String msg) {
                                super.onFailed(errorid, msg);
                                ToastUtils.show(mSdkActivity, msg);
                            }
                        });
            }
        });
    }

    @Override
    protected String getBackModel() {
        return goToPage;
    }

    @Override
    protected Intent getBackData() {
        Intent intent = new Intent(mSdkActivity, SdkActivity.class);
        if (mLayout != null) {
            username = mLayout.getUserName();
        }
        intent.putExtra("account_name", username);
        return intent;
    }


}
