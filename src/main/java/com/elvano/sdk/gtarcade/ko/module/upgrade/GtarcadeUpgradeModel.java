/*
 * Shows a registration-style form titled as an account upgrade and turns a submitted account and
 * password into an upgrade request. On submit it first asks RegisterManager whether the account
 * exists. Only an account that does not exist yet goes to UpgradeManager.gtarcadeRequest;
 * otherwise a toast says it exists. Back navigation goes to the page named in the go_to_page
 * extra, or to UpgradeModel when none is given.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.AccountStatus;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;
import com.elvano.sdk.gtarcade.ko.module.register.view.RegisterLayout;

public class GtarcadeUpgradeModel extends BaseModel {
    private RegisterLayout mLayout;
    private String goToPage;
    private boolean showBack;

    public GtarcadeUpgradeModel(SdkActivity sdkAct, Intent intent) {
        mSdkActivity = sdkAct;
        goToPage = intent.getStringExtra("go_to_page");
        // Defaults to true when the intent has no show_back extra. The value is fixed at
        // construction because it is passed into the RegisterLayout constructor.
        showBack = intent.getBooleanExtra("show_back", true);
        mLayout = new RegisterLayout(mSdkActivity, showBack);
        mLayout.setTitleText(Tools.getString(mSdkActivity, "gtako_account_upgrade"));
        mLayout.setTvContentVisibility(false);
        mSdkActivity.setContentView(mLayout);
        mLayout.setFilter(12);
        mLayout.setBtnLayoutListener(mRegisterClickListener);
    }

    private RegisterLayout.onButtonClickListener mRegisterClickListener = new RegisterLayout.onButtonClickListener() {
        @Override
        public void onClick(final String account, final String passwd) {
            RegisterManager.getInstance().checkAccount(mSdkActivity, account, new OnRequestListener<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus body) {
                    // Only a not-yet-existing account reaches the upgrade request. This listener
                    // overrides no failure callback, so a failed existence check is left to
                    // OnRequestListener's own onFailed.
                    if (!body.isExist()) {
                        //请求注册
                        UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, account, passwd);
                    } else {
                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_account_exist"));
                    }
                }
            });
        }

        @Override
        public void onClick(String account, String password, String captcha, String captchaKey) {

        }
    };

    @Override
    protected String getBackModel() {
        // getStringExtra gives null for a missing extra, so a missing go_to_page and an empty one
        // both fall back to UpgradeModel's class name.
        if(TextUtils.isEmpty(goToPage))
            return UpgradeModel.class.getName();
        else return goToPage;
    }

    @Override
    public void onDestroy() {
        isFinish(true);
        super.onDestroy();
    }

}
