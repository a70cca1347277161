/*
 * Screen model for a 330×200 dp privacy prompt whose text and mode come from the launching intent.
 * The "privacy_prompt_is_first" extra, true when absent, picks the button actions. In first mode,
 * the left button opens the login record screen and the right one opens the optional-privacy
 * screen. Otherwise, both buttons start registration towards TreatyConfirmModel. Every button
 * finishes this screen after starting the next.
 */
package com.elvano.sdk.gtarcade.ko.module.privacy;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.privacy.view.PrivacyPromptLayout;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;

public class PrivacyPromptModel extends BaseModel {
    private PrivacyPromptLayout mPrivacyPromptLayout;
    private boolean mIsFirst;

    public PrivacyPromptModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutUtils
                .dpToPx(mSdkActivity, 330), LayoutUtils
                .dpToPx(mSdkActivity, 200));

        // getStringExtra gives null when the extra is missing, and that value is passed straight
        // to setContentText.
        String privacyPrompt = intent.getStringExtra("privacy_prompt_text");
        mIsFirst = intent.getBooleanExtra("privacy_prompt_is_first",true);
        // The layout receives the same flag that chooses the button actions below.
        mPrivacyPromptLayout = new PrivacyPromptLayout(mSdkActivity,mIsFirst);

        mPrivacyPromptLayout.setContentText(privacyPrompt);

        mPrivacyPromptLayout.setBtnLeftOnClickListener(mLeftListener);
        mPrivacyPromptLayout.setBtnRightOnClickListener(mRightListener);
        // These are RelativeLayout params at 200 dp tall, unlike the 310 dp FrameLayout params
        // used by the other privacy screens.
        mSdkActivity.setContentView(mPrivacyPromptLayout, layoutParams);
    }

    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsFirst) {
                LoginManager.getInstance().loginRecordUi(mSdkActivity);
            } else {
                RegisterManager.getInstance().register(mSdkActivity,
                        "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel");
            }
            finish(mSdkActivity);
        }
    };

    private View.OnClickListener mRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsFirst) {
                LoginManager.getInstance().privacyOptionalUi(mSdkActivity);
            } else {
                RegisterManager.getInstance().register(mSdkActivity,
                        "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel");
            }

            finish(mSdkActivity);
        }
    };

}
