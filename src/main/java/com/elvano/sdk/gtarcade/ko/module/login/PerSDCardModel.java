/*
 * Prompts for the WRITE_EXTERNAL_STORAGE permission. It uses a centred 330 x 260 dp card with two
 * buttons. The left button closes the page with result code 1011. The right button closes it when
 * PermissionUtils.checkShow returns true, and otherwise opens the app's system settings page. When
 * checkShow is false at construction, the right button's text is replaced with the
 * "gtako_per_forward" string, matching the settings action that tap will take. The constructor
 * resets Constants.LOGIN_MODEL_A_EXIT to 0.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.login.view.PerSDCardLayout;

/**
 * GTakoPage for missing permissions of SDCard
 */
public class PerSDCardModel extends BaseModel {

    private PerSDCardLayout mLayout;

    public PerSDCardModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.LOGIN_MODEL_A_EXIT = 0;
        mLayout = new PerSDCardLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 260));
        lp.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, lp);
        if (!PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mLayout.setRightText(Tools.getString(mSdkActivity, "gtako_per_forward"));
        }
        mLayout.setLeftButtonListener(mLeftListener);
        mLayout.setRightButtonListener(mRightListener);
    }

    private View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result is set before finishing so the caller can tell a declined prompt by code
            // 1011.
            mSdkActivity.setResult(1011);
            BaseModel.finish(mSdkActivity);
        }
    };

    private View.OnClickListener mRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check runs again on each tap, so a permission granted in settings meanwhile
            // closes the page on the next tap.
            if (PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                BaseModel.finish(mSdkActivity);
            } else {
                Intent intent = new Intent();
                // If no activity can handle the settings intent, the exception is printed and the
                // page stays open.
                try {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                    mSdkActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Marks the page finished before the base class tears down.
        isFinish(true);
        super.onDestroy();
    }


}
