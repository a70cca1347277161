/*
 * Builds the refund-policy dialog view in code: a white, rounded, vertical panel holding an orange
 * top strip, a 290×220 dp WebView, a confirm button and an orange bottom strip, placed inside this
 * RelativeLayout. Callers load content through getWebView and attach the confirm action through
 * setConfirmButtonListener. Both fields are set in init, which the constructor calls, so they are
 * ready once construction returns.
 */
package com.elvano.sdk.gtarcade.ko.module.other.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.UnClickableBtn;

public class UserRefundPolicyLayout extends RelativeLayout{

    public Button mConfirmButton;
    private WebView mWebView;

    public UserRefundPolicyLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Children are stacked top to bottom: 3 dp strip, 18 dp gap, 220 dp WebView, 18 dp gap, 36 dp
     * button, 12 dp gap and 3 dp strip, which adds up to the 310 dp panel height.
     */
    public void init(Context context){
        View line = createLine(context);

        mWebView = createWebView(context);

        // Every link the page opens is loaded back into this same WebView rather than handed to
        // another app, and load errors fall through to the default handling.
        mWebView.setWebViewClient(new WebViewClient(){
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

        // 290 dp plus the 20 dp left and right margins fills the 330 dp panel width exactly.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context,290),LayoutUtils.dpToPx(context,220));
        contentParams.topMargin = LayoutUtils.dpToPx(context,18);
        contentParams.leftMargin = LayoutUtils.dpToPx(context,20);
        contentParams.rightMargin = LayoutUtils.dpToPx(context,20);

        mConfirmButton = new UnClickableBtn(context);
        mConfirmButton.setTextSize(16f);
        mConfirmButton.setTextColor(Color.WHITE);
        mConfirmButton.setText(Tools.getString(context,"gtako_account_confirm"));
        mConfirmButton.setBackground(new RoundCorner(0xFFF9A11B, LayoutUtils.dpToPx(context,18)));
        mConfirmButton.setGravity(Gravity.CENTER);
        mConfirmButton.setPadding(0,0,0,0);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context,160),LayoutUtils.dpToPx(context,36));
        confirmParams.topMargin = LayoutUtils.dpToPx(context,18);
        confirmParams.bottomMargin  = LayoutUtils.dpToPx(context,12);
        // In the vertical panel, this centres the 160 dp button horizontally.
        confirmParams.gravity = Gravity.CENTER;
        mConfirmButton.setLayoutParams(confirmParams);



        //下划线
        View bottomLine =  new View(context);
        bottomLine.setBackgroundColor(0xFFFF9B00);
        bottomLine.setBackgroundDrawable(new RoundCorner(context,0xFFFF9B00,4, 0));
        // Full panel width less 8 dp on each side, so 330 - 16 = 314 dp wide and 3 dp tall.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context,3));
        lineParams.leftMargin = LayoutUtils.dpToPx(context,8);
        lineParams.rightMargin = LayoutUtils.dpToPx(context,8);



        LinearLayout  parentLayout = createParentLayout(context);
        parentLayout.addView(line);
        parentLayout.addView(mWebView,contentParams);
        parentLayout.addView(mConfirmButton,confirmParams);
        parentLayout.addView(bottomLine,lineParams);

        addView(parentLayout);

    }

    //线条
    private View createLine(Context context){
        View line =  new View(context);
        line.setBackgroundColor(0xFFFF9B00);
        line.setBackgroundDrawable(new RoundCorner(context, 0xFFFF9B00, 0, 4));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context,3));
        lineParams.leftMargin = LayoutUtils.dpToPx(context,8);
        lineParams.rightMargin = LayoutUtils.dpToPx(context,8);
        line.setLayoutParams(lineParams);
        return line;
    }
    private  WebView createWebView(Context context){
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewParams.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(webViewParams);
        WebSettings settings = webView.getSettings();
        // Uses the agent string from OtherUtils with each "Linux" replaced by "Android".
        // replaceAll takes a regex, but this pattern has no special characters.
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        settings.setJavaScriptEnabled(true);
        // A wide viewport makes the WebView honour a page's viewport meta tag.
        settings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return  webView;
    }

    private LinearLayout  createParentLayout(Context context){
        LinearLayout  parentLayout = new LinearLayout (context);
        // The 330×310 dp panel size matches the layout params UserRefundPolicyModel passes to
        // setContentView.
        parentLayout.setBackground(new RoundCorner(Color.WHITE, LayoutUtils.dpToPx(context,4)));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context,330), LayoutUtils.dpToPx(context,310));
        parentLayout.setLayoutParams(layoutParams);
        return  parentLayout;
    }

    /**
     * Both accessors rely on init having run, which the constructor ensures.
     */
    public WebView getWebView() {
        return mWebView;
    }
    /**
     * Replaces any listener set earlier on the button.
     */
    public void setConfirmButtonListener(OnClickListener listener) {
        mConfirmButton.setOnClickListener(listener);
    }

}
