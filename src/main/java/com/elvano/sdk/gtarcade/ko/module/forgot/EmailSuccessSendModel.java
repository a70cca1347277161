/*
 * Shows a 330 by 180dp success card, centred vertically, with an image and a centred message
 * saying the appeal e-mail was sent; its only action is the close icon, which finishes the
 * activity. Like the copy-email page, it resets its own static value in Constants to 0 on
 * creation, and it never reads the incoming Intent.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.SuccessLayout;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;

public class EmailSuccessSendModel extends BaseModel {

    private SuccessLayout mLayout;

    /**
     * 申诉邮箱提交完成
     *
     */
    public EmailSuccessSendModel(SdkActivity sdkActivity, Intent data) {
        this.mSdkActivity = sdkActivity;
        Constants.EMAIL_SUCCESS_SEND_EXIT = 0;
        mLayout = new SuccessLayout(mSdkActivity, 53, 110);
        mLayout.setImageViewVisibility(true);
        mLayout.setContentTextGravity(Gravity.CENTER);
        mLayout.setContentText(Tools.getString(mSdkActivity, "gtako_message_send_success"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 180));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mSdkActivity.setContentView(mLayout, params);
        mLayout.setCloseViewListener(mCloseListener);
    }


    /**
     * Assigned as a field initializer, so it already exists when the constructor registers it.
     */
    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish(mSdkActivity);
        }
    };
}
