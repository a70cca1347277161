/*
 * Shows the logout confirmation as the content of the SdkActivity, a LogoutLayout of 330 x 210 dp
 * centered in the window, and routes its two buttons to the LogoutManager singleton. The right
 * button runs the logout request; the left button reports a cancel through logoutCancel and then
 * finishes the activity.
 */
package com.elvano.sdk.gtarcade.ko.module.exit;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.exit.view.LogoutLayout;

/**
 * @ClassName: LogoutModel
 * @Description: 注销账号处理类
 */
public class LogoutModel extends BaseModel {

    private LogoutLayout mLayout;

    public LogoutModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mLayout = new LogoutLayout(mSdkActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 210));
        layoutParams.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, layoutParams);

        // Field initializers run before the constructor body in Java, so both listeners already
        // exist when they are attached here.
        mLayout.setLeftButtonListener(mLeftListener);
        mLayout.setRightButtonListener(mRightListener);
    }

    private View.OnClickListener mRightListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // LogoutManager finishes this activity itself on every outcome of the request, so no
            // finish call follows.
            LogoutManager.getInstance().logout(mSdkActivity);
        }
    };

    private View.OnClickListener mLeftListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cancel is reported before finishing, so the stored callback gets onFailed(0,
            // ...) while this screen is still open.
            LogoutManager.getInstance().logoutCancel();
            finish(mSdkActivity);
        }
    };


    @Override
    public void onDestroy() {
        isFinish(true);
        super.onDestroy();
    }
}
