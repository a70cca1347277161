/*
 * Shows a confirmation dialog whose title and message come from string resources, and whose close
 * and confirm buttons both just finish the page. The constructor resets the shared
 * register-success exit flag to 0, builds the layout, sets it as content and only then attaches
 * the listeners. onDestroy marks the page finished before the base teardown.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.login.view.LoginHintLayout;

public class LoginHintModel  extends BaseModel{

    private LoginHintLayout mLayout;


    public LoginHintModel(SdkActivity sdkActivity,Intent intent){

        mSdkActivity = sdkActivity;

        Constants.REGISTER_SUCCESS_MODEL_EXIT = 0;

        intent.getStringExtra("account_name");

        mLayout = new LoginHintLayout(mSdkActivity,4,30,"gtako_good");

        mLayout.setTitleText(Tools.getString(mSdkActivity,"gtako_cancel_account_exit"));
        mLayout.setTitleTextVisibility(true);

        mLayout.setContentText(Tools.getString(mSdkActivity,"gtako_account_exit_hint"));
        mLayout.setBtnLayoutVisibility(true);

        // Width is fixed at 330 dp converted to pixels while height wraps the content, unlike the
        // login pages' fixed 310 dp height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        mSdkActivity.setContentView(mLayout,layoutParams);

        mLayout.setCloseViewListener(mCloseListener);
        mLayout.setBtnLayoutListener(mConfirmListener);

    }


    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish(mSdkActivity);
        }
    };

    /**
     * Confirm behaves exactly like close; neither records which button was chosen.
     */
    private View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish(mSdkActivity);
        }
    };

    @Override
    public void onDestroy() {
        isFinish(true);
        super.onDestroy();
    }
}
