/*
 * Shows the account-deletion details page in a fixed 330x310 dp dialog built around a WebView. The
 * page URL comes from the account-restore entry in the SDK config, and a load error replaces it
 * with a bundled local HTML page. Closing the dialog calls the login manager's accountDelete with
 * the restore token and end time read from the launching intent, then finishes this model.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.login.view.AccountDeleteDetailsLayout;

/**
 * @Description 账号删除详情
 */
public class AccountDeleteDetailsModel extends BaseModel {

    private AccountDeleteDetailsLayout mAccountDeleteDetailsLayout;
    private WebView mWebView;
    private String mRestoreToken ="";
    private String mEndTime ="";

    public AccountDeleteDetailsModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Both extras overwrite the empty-string defaults, so each becomes null if the intent
        // lacks it.
        mRestoreToken =intent.getStringExtra("restore_token");
        mEndTime =intent.getStringExtra("end_time");
        mAccountDeleteDetailsLayout =new AccountDeleteDetailsLayout(mSdkActivity);


        //设置dialog宽高
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310)
        );

        mWebView = mAccountDeleteDetailsLayout.getWebView();

        // Settings are applied before the first loadUrl, so the first request already carries the
        // changed user agent and has JavaScript enabled.
        setWebViewSetting();

        InitConfig accountRestore = SdkConfig.getInstance().getAccountRestore();
        // If the config has no restore entry, no page is loaded at all, so the local fallback page
        // is never shown either.
        if (accountRestore!=null)
        mWebView.loadUrl(accountRestore.getValue());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override//加载出错时显示默认加载页面
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The two-argument onReceivedError overload is only called on API 23 and later.
                mWebView.loadUrl("file:///android_asset/account_delete_detail.html");
                super.onReceivedError(view, request, error);
            }
        });
        mAccountDeleteDetailsLayout.setDetailsCloseClickListener(mDetailsCloseListener);
        mSdkActivity.setContentView(mAccountDeleteDetailsLayout, params);

    }

    private void setWebViewSetting() {
        //拿到这个控件的设置参数的对象： WebSettings
        WebSettings settings = mWebView.getSettings();
        //把UserAgent里的Linux字样替换为Android
        String userAgent= OtherUtils.getUserAgent(mSdkActivity);
        // replaceAll reads its first argument as a regex; the pattern here is plain text, so every
        // occurrence of Linux is replaced.
        userAgent=userAgent.replaceAll("Linux","Android");
        settings.setUserAgentString(userAgent);
        //设置可以使用Javascript脚本
        settings.setJavaScriptEnabled(true);

        //设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);

        //设置启用或禁用 html5 中的 DOM 存储 API 功能
        settings.setDomStorageEnabled(true);

        //隐藏滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    private View.OnClickListener mDetailsCloseListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Closing the details dialog goes ahead with deletion, passing null as the last
                // argument, and then finishes this model.
                LoginManager.getInstance().accountDelete(mSdkActivity,mRestoreToken,mEndTime, null);
                finish(mSdkActivity);
        }
    };


    @Override
    protected String getBackModel() {
        // Names this same class as the back target.
        return "com.elvano.sdk.gtarcade.ko.module.login.AccountDeleteDetailsModel";
    }

    //==================================================================================================
    //生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
