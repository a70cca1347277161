/*
 * Screen model shown inside SdkActivity that displays the refund-policy web page in a 330×310 dp
 * area and reports the result through OtherManager. The URL comes from the pay-privacy config;
 * when that config is missing, only a log line is written and the page stays empty. Confirming
 * sets the exit flag to 1, reports success and finishes. onDestroy reports failure whenever the
 * flag is still 0, so any exit other than the confirm button counts as not confirmed.
 */
package com.elvano.sdk.gtarcade.ko.module.other;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.other.view.UserRefundPolicyLayout;

public class UserRefundPolicyModel extends BaseModel {

    /**
     * Stays 0 until the confirm button is tapped; onDestroy reads it to choose between no report
     * and a failure report.
     */
    private int USER_REFUND_POLICY_MODEL_EXIT = 0;

    public UserRefundPolicyModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        USER_REFUND_POLICY_MODEL_EXIT = 0;
        InitConfig initConfig = SdkConfig.getInstance().getPayPrivacyContract();
        UserRefundPolicyLayout userRefundPolicyLayout = new UserRefundPolicyLayout(mSdkActivity);
        WebView webView = userRefundPolicyLayout.getWebView();
        if (initConfig != null) {
            GtaLog.d("用户退款政策 url = " + initConfig.getValue());
            webView.loadUrl(initConfig.getValue());
        }else{
            GtaLog.d("初始化没有拉取到,用户退款政策 url");
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(userRefundPolicyLayout, layoutParams);
        userRefundPolicyLayout.setConfirmButtonListener(mConfirmButtonListener);
    }

    private View.OnClickListener mConfirmButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before finish so that onDestroy does not follow the success report with a
            // failure report.
            USER_REFUND_POLICY_MODEL_EXIT = 1;
            OtherManager.getInstance().callBackSuccess();
            finish(mSdkActivity);
        }
    };

    @Override
    public void onDestroy() {
        isFinish(true);
        if (USER_REFUND_POLICY_MODEL_EXIT == 0){
            GtaLog.debugLog("异常关闭了用户退款政策页");
            OtherManager.getInstance().callBackFailed();
        }
        super.onDestroy();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
