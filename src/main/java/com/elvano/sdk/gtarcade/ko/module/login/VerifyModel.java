/*
 * Shows a verification screen and starts login verification as soon as the model is built. The
 * constructor reads the account and an optional "googleRefundOrder" extra from the intent, and
 * fills a VerifyLayout with either refund-check text or login text plus the username. It then
 * posts a runnable that calls LoginManager.verify with the activity and the account. While it
 * runs, the back key is consumed.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.login.view.VerifyLayout;

public class VerifyModel extends BaseModel {
    /**
     * Deserialized from the "gtarcade_account" extra and passed unchanged to LoginManager.verify
     * in both branches.
     */
    private Account mAccount;

    private Handler mHandler;

    /**
     * 发起登录校验请求
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            GtaLog.d("login verify Time: " + System.currentTimeMillis());
            LoginManager.getInstance().verify(mSdkActivity, mAccount);
        }
    };


    public VerifyModel(SdkActivity activity, Intent intent) {
        super();
        mSdkActivity = activity;
        // Resets the shared static flag to 0 each time a verification screen is built.
        Constants.VERIFY_MODEL_EXIT = 0;

        VerifyLayout verifyLayout = new VerifyLayout(mSdkActivity);

        // 添加Layout
        mSdkActivity.setContentView(verifyLayout);

        mAccount = (Account) intent.getSerializableExtra("gtarcade_account");
        String verifyType = intent.getStringExtra("googleRefundOrder");
        if (!TextUtils.isEmpty(verifyType)&&verifyType.equals("googleRefund")) {
            verifyLayout.setTitleText(Tools.getString(mSdkActivity, "gtako_detecting"));
            verifyLayout.setAccountVisibility(false);
        }else{
            // The login branch calls getUsername on the account, so the account extra must be
            // present when the type is not "googleRefund".
            verifyLayout.setAccountVisibility(true);
            verifyLayout.setTitleText(Tools.getString(mSdkActivity, "gtako_logging"));
            verifyLayout.setAccountText(mAccount.getUsername());
        }

        // 发起请求
        mHandler = new Handler();
        GtaLog.d("login VerifyModel Time: " + System.currentTimeMillis());
        // Posting defers verify until the current message finishes, so setContentView and the
        // layout text are in place before the request starts.
        mHandler.post(mRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 校验期间拦截返回键
    @Override
    public boolean onBackPressed() {
        // Returning true reports the key as handled, so back does nothing until verification
        // leaves this screen.
        return true;
    }

}
