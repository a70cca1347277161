/*
 * Shows the full text of one contract in a WebView and tells the base model where to go back to.
 * The constructor reads the chosen entry, the contract list and the email data from the intent. It
 * titles the page with the entry's name and loads the entry's URL. The back hooks return to the
 * page named in go_to_page, or to TreatyConfirmModel when that extra is empty. The contract list
 * is handed back only to that confirm page, and the email map is handed back in every case.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.ko.module.login.view.TreatyDetailsLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 类描述 隐私协议详情页(协议全文)
 */
public class TreatyDetailsModel extends BaseModel {

    private TreatyDetailsLayout mLayout;
    private WebView mWebView;

    /**
     * 邮箱注册/登录信息
     */
    private Map<String, String> mEmailData;

    /**
     * 协议列表
     */
    private List<ContractCheckBoxInfo> mContractListInfo;
    /**
     * 获取点击的某一项协议
     */
    private ContractCheckBoxInfo contractInfo;

    private String goToPage;

    public TreatyDetailsModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Reset to 0 on each build; getBackModel sets it to 1 when the back target is asked for.
        Constants.TREATY_DETAILS_MODEL_EXIT = 0;
        contractInfo = (ContractCheckBoxInfo) intent.getSerializableExtra("contract_info");
        mEmailData = (Map<String, String>) intent.getSerializableExtra("map_email_info");
        mContractListInfo = (List<ContractCheckBoxInfo>) intent.getSerializableExtra("list_contract_info");

        if (mContractListInfo != null) {
            GtaLog.d("接收到条约确认页的list = " + mContractListInfo.size());
        } else {
            GtaLog.d("接收到条约确认页的list为空");
        }
        mLayout = new TreatyDetailsLayout(mSdkActivity);
        mLayout.setTitleText(contractInfo.getName());
        mWebView = mLayout.getWebView();
        mWebView.loadUrl(contractInfo.getUrl());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, layoutParams);
        goToPage = intent.getStringExtra("go_to_page");
    }

    @Override
    protected List getBackList() {
        // Only an exact match on the confirm model's class name returns the received list; any
        // other target, or an empty one, falls back to BaseModel.
        if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel")) {
            return mContractListInfo;
        }
        return super.getBackList();
    }

    @Override
    protected String getBackModel() {
        Constants.TREATY_DETAILS_MODEL_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel";
        }
        return goToPage;
    }

    @Override
    protected Intent getBackData() {
        Intent intent = new Intent();
        // The email map is passed back as received, even when it is null.
        intent.putExtra("map_email_info", (Serializable) mEmailData);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
