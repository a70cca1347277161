/*
 * Builds the body of a privacy-agreement dialog: the title comes from the ParentFrameLayout base,
 * a fixed 290x190 dp WebView holds the agreement page, and a two-button bar is pinned to the
 * bottom. Run createLayout before the button setters, because each setter does nothing while
 * mBtnLayout is still null. The caller gets the view from getWebView and chooses which page to
 * load in it. Tapped links open inside the same WebView, and JavaScript is enabled with a user
 * agent derived from OtherUtils.
 */
package com.elvano.sdk.gtarcade.ko.module.privacy.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

/**
 * 隐私协议界面
 */
public class PrivacyBehooveLayout extends ParentFrameLayout {
    /**
     * Assigned in createLayout, so getWebView returns null until the layout has been built.
     */
    private WebView mWebView;
    private BtnLayout mBtnLayout;

    public PrivacyBehooveLayout(Context context) {
        super(context);
    }

    @Override
    public View createLayout(Context context, String... params) {
        setTitleText(Tools.getString(context, "privacy_behoove_agree"));
        // The base title's back and close controls are hidden, so the bottom buttons are the only
        // visible actions.
        setBackVisibility(false);
        setCloseVisibility(false);

        RelativeLayout baseLayout = new RelativeLayout(context);
        //内容
        mBtnLayout = new BtnLayout(context, LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 20));
        mBtnLayout.setLeftText(Tools.getString(context, "privacy_reject"));
        // Left is the reject button; its text uses the ARGB colour 0xFFFF9B00 and the right button
        // keeps the BtnLayout default.
        mBtnLayout.setLeftTextColor(0xFFFF9B00);
        mBtnLayout.setRightText(Tools.getString(context, "privacy_agree"));

        mWebView = createWebView(context);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // The content box is fixed at 290x190 dp with 20 dp side margins and no vertical rule, so
        // it sits at the top of baseLayout while the buttons hang from the bottom.
        RelativeLayout.LayoutParams htmlParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 190));
        htmlParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        htmlParams.rightMargin = LayoutUtils.dpToPx(context, 20);

        //布局整理
        RelativeLayout.LayoutParams layoutBtnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Keeps the button bar 10 dp above the bottom edge of baseLayout.
        layoutBtnParams.bottomMargin = LayoutUtils.dpToPx(context, 10);
        baseLayout.addView(mBtnLayout, layoutBtnParams);
        // The WebView is added after the buttons, so if the two overlap it is drawn on top of
        // them.
        baseLayout.addView(mWebView, htmlParams);
        return baseLayout;
    }

    public WebView getWebView(){
        return mWebView;
    }

    public void setBtnLeftOnClickListener(View.OnClickListener listener) {
        // Returns with no effect if createLayout has not run yet.
        if (mBtnLayout == null) {
            return;
        }
        mBtnLayout.setLeftButtonListener(listener);

    }

    public void setBtnRightOnClickListener(View.OnClickListener listener) {
        if (mBtnLayout == null) {
            return;
        }
        mBtnLayout.setRightButtonListener(listener);
    }

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(layoutParams);


        WebSettings webSettings = webView.getSettings();
        // Starts from the user agent that OtherUtils supplies and replaces every "Linux" with
        // "Android", for example "Linux; U" becomes "Android; U".
        String ua = OtherUtils.getUserAgent(context).replaceAll("Linux", "Android");
        webSettings.setUserAgentString(ua);
        webSettings.setJavaScriptEnabled(true);
        // With a wide viewport the page's viewport meta tag sets its layout width, not the view's
        // width.
        webSettings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }
}
