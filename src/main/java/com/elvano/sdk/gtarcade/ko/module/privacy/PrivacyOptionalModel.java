/*
 * Screen model for the optional-privacy step, shown in a 330×310 dp area of SdkActivity with the
 * second privacy-agree page in its WebView. Its behaviour depends on two preferences read once in
 * the constructor: the "is_third_upgrade" flag and the saved link type. When the flag is set,
 * either button clears it and hands the link type to UpgradeManager. Otherwise, reject opens the
 * privacy prompt with the long reject text, and accept starts registration towards
 * TreatyConfirmModel. Both buttons finish this screen after starting the next one.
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
import com.elvano.sdk.gtarcade.ko.module.privacy.view.PrivacyOptionalLayout;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;

public class PrivacyOptionalModel extends BaseModel {
    private String mLinkType;
    PrivacyOptionalLayout mPrivacyOptionalLayout;
    private boolean isThirdUpgrade;

    public PrivacyOptionalModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutUtils
                .dpToPx(mSdkActivity, 330), LayoutUtils
                .dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        mPrivacyOptionalLayout = new PrivacyOptionalLayout(sdkActivity);

        // Read only once, so a change to the preference while this screen is open does not alter
        // what the buttons do.
        isThirdUpgrade = PreferenceTools
                .getBoolean(mSdkActivity, "is_third_upgrade");
        mLinkType = PreferenceTools.getSaveString(mSdkActivity,"third_upgrade_link_type",
                "link_type");

        InitConfig initConfig = SdkConfig.getInstance().getPrivacyAgree2();
        WebView webView = mPrivacyOptionalLayout.getWebView();

        if (webView != null && initConfig != null) {
            webView.loadUrl(initConfig.getValue());
        }
        mPrivacyOptionalLayout.setBtnLeftOnClickListener(mLeftListener);
        mPrivacyOptionalLayout.setBtnRightOnClickListener(mRightListener);
        mSdkActivity.setContentView(mPrivacyOptionalLayout, layoutParams);
    }

    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In the upgrade case, the left and right buttons behave identically; only the
            // non-upgrade case distinguishes reject from accept.
            if (isThirdUpgrade) {
                // Cleared before the upgrade link is followed, so the next PrivacyOptionalModel
                // built reads false and takes the non-upgrade branch.
                PreferenceTools.saveBoolean(mSdkActivity, "is_third_upgrade", false);
                    UpgradeManager.getInstance().thirdUpgradeLink(mSdkActivity, mLinkType);
            }else {
                    LoginManager.getInstance().privacyPromptUi(mSdkActivity,
                            Tools.getString(mSdkActivity, "privacy_reject_long_tips"), false);
            }
            finish(mSdkActivity);
        }
    };

    private View.OnClickListener mRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isThirdUpgrade) {
                PreferenceTools.saveBoolean(mSdkActivity, "is_third_upgrade", false);
                    UpgradeManager.getInstance()
                            .thirdUpgradeLink(mSdkActivity, mLinkType);
            }else {
                    // The target model is named by a string, so it must match that class's fully
                    // qualified name exactly.
                    RegisterManager.getInstance().register(mSdkActivity,
                            "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel");
            }
            finish(mSdkActivity);
        }
    };
}
