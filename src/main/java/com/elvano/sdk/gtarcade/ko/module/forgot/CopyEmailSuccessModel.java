/*
 * Shows a success card that tells the user to contact support at an e-mail address and offers a
 * button that copies that address to the clipboard. The address comes from the support e-mail in
 * SdkConfig, or a fixed fallback when none is configured. It is stored in a field so the copy
 * handler uses the same value that was displayed. Both the close icon and the copy button end by
 * finishing the activity through BaseModel.finish.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.SuccessLayout;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;

public class CopyEmailSuccessModel extends BaseModel {

    private SuccessLayout mLayout;
    private String email;

    public CopyEmailSuccessModel(SdkActivity sdkActivity, Intent data) {
        this.mSdkActivity = sdkActivity;
        // Resets this shared static value to 0 each time the page is built.
        Constants.COPY_EMAIL_SUCCESS_EXIT = 0;
        mLayout = new SuccessLayout(mSdkActivity, 38, 100, "gtako_copy_email");
        InitConfig initConfig = SdkConfig.getInstance().getSupportEmail();
        if (initConfig != null) {
            email = initConfig.getValue();
        } else {
            email = "support@mail.example";
        }
        // String.format fills the address into the resource text; if that text has no placeholder,
        // the address is silently dropped.
        mLayout.setContentText(String.format(Tools.getString(mSdkActivity, "gtako_contact_service"), email));
        mLayout.setBtnLayoutVisibility(true);
        // The card is 330 by 180dp and centred vertically in the activity's content area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 180));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mSdkActivity.setContentView(mLayout, params);
        mLayout.setCloseViewListener(mCloseListener);
        mLayout.setBtnLayoutListener(mCopyListener);
    }


    /**
     * Field initializers run before the constructor body, so this listener and mCopyListener
     * already exist when the constructor registers them.
     */
    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish(mSdkActivity);
        }
    };

    /**
     * The toast is shown before the copy takes place; the clip has a null label and carries only
     * the address.
     */
    private View.OnClickListener mCopyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_copy_success"));
            ClipboardManager clipboard = (ClipboardManager) mSdkActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null,email);
            clipboard.setPrimaryClip(clip);
            if (clipboard.hasPrimaryClip()) {
                clipboard.getPrimaryClip().getItemAt(0).getText();
            }

            finish(mSdkActivity);
        }
    };
}
