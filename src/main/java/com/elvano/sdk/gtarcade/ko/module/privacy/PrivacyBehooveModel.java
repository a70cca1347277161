/*
 * Screen model for a privacy-agreement step. It shows PrivacyBehooveLayout in a 330×310 dp area of
 * SdkActivity and loads the privacy-agree page into its WebView. Its two buttons each start the
 * next screen through LoginManager and then finish this one. Reject leads to the privacy prompt
 * with the reject text; agree leads to the optional-privacy screen. The "is_third_upgrade"
 * preference is read here but only written by the reject path.
 */
package com.elvano.sdk.gtarcade.ko.module.privacy;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.privacy.view.PrivacyBehooveLayout;

public class PrivacyBehooveModel extends BaseModel {
    private PrivacyBehooveLayout mPrivacyBehooveLayout;
    private boolean isThirdUpgrade;

    public PrivacyBehooveModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutUtils
                .dpToPx(mSdkActivity, 330), LayoutUtils
                .dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mPrivacyBehooveLayout = new PrivacyBehooveLayout(sdkActivity);
        isThirdUpgrade = PreferenceTools.getBoolean(mSdkActivity, "is_third_upgrade");

        InitConfig initConfig = SdkConfig.getInstance().getPrivacyAgree();
        WebView webView = mPrivacyBehooveLayout.getWebView();
        // If either the view or the config is missing, the page stays blank but both buttons still
        // work.
        if (webView != null && initConfig != null) {
            webView.loadUrl(initConfig.getValue());
        }
        mPrivacyBehooveLayout.setBtnLeftOnClickListener(mLeftListener);
        mPrivacyBehooveLayout.setBtnRightOnClickListener(mRightListener);
        mSdkActivity.setContentView(mPrivacyBehooveLayout, layoutParams);
    }

    /**
     * Reject clears "is_third_upgrade", so that PrivacyOptionalModel, which reads the same key,
     * takes its non-upgrade branches, and then opens the prompt with the reject text.
     */
    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐私政策拒绝
            PreferenceTools.saveBoolean(mSdkActivity, "is_third_upgrade", false);
            LoginManager.getInstance().privacyPromptUi(mSdkActivity,
                    Tools.getString(mSdkActivity, "privacy_reject_tips"),true);
            finish(mSdkActivity);
        }
    };

    private View.OnClickListener mRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐私政策同意
            LoginManager.getInstance().privacyOptionalUi(mSdkActivity);
            finish(mSdkActivity);
        }
    };
}
