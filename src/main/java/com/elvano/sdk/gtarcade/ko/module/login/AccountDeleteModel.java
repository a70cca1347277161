/*
 * Shows the notice for an account pending deletion in a 330x310 dp dialog, and passes the end time
 * to the layout. The restore token and end time come from the launching intent. They are forwarded
 * to whichever login-manager action the user picks: restore the account, cancel the login and
 * return to choosing a login method, or open the details page.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.login.view.AccountDeleteLayout;

/**
 * @Description 账号删除提示
 */
public class AccountDeleteModel extends BaseModel {

    private AccountDeleteLayout mAccountDeleteLayout;
    private String mRestoreToken ="";
    private String mEndTime ="";

    public AccountDeleteModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mRestoreToken =intent.getStringExtra("restore_token");
        mEndTime =intent.getStringExtra("end_time");
        // Extras missing from the intent become null and replace the empty-string defaults before
        // the layout receives mEndTime.
        mAccountDeleteLayout =new AccountDeleteLayout(mSdkActivity,mEndTime);
        //设置dialog宽高
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310)
        );

        mAccountDeleteLayout.setAccountCloseClickListener(mQuestionClickListener);
        mAccountDeleteLayout.setCancelLoginButtonClickListener(mCancelLoginButtonClickListener);
        mAccountDeleteLayout.setLoginButtonClickListener(mLoginButtonClickListener);

        mSdkActivity.setContentView(mAccountDeleteLayout, params);

    }

    private View.OnClickListener mCancelLoginButtonClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancels the pending login first, then reopens login-method selection; this listener
            // does not finish the model itself.
            LoginManager.getInstance().loginCancel();
            LoginManager.getInstance().goToLoginWay(mSdkActivity);
        }
    };

    private View.OnClickListener mLoginButtonClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restoring needs only the restore token, and this listener leaves the dialog open.
            LoginManager.getInstance().accountRestore(mSdkActivity,mRestoreToken);

        }
    };


    private View.OnClickListener mQuestionClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close button opens the details page with both values and then finishes this
            // model.
            LoginManager.getInstance().accountDeleteDetails(mSdkActivity,mRestoreToken,mEndTime);
            finish(mSdkActivity);
        }
    };

    //==================================================================================================
    //生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
