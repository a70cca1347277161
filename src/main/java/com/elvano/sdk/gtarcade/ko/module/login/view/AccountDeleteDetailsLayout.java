/*
 * Builds the account-deletion details panel inside a ParentFrameLayout. createLayout sets the
 * title and hides the back control. The returned view holds only a WebView, placed below the title
 * bar. It also builds a hidden WebErrorLayout. Callers reach the web view and error page through
 * the getters to load content and switch between them. Closing goes through the parent's close
 * listener.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;
import com.elvano.sdk.gtarcade.ko.module.web.view.WebErrorLayout;

public class AccountDeleteDetailsLayout extends ParentFrameLayout {


    private Button mLoginButton;
    private TextView mCancelTextView;
    /**
     * Assigned in createLayout, so getErrorLayout returns null until that has run.
     */
    private WebErrorLayout mWebErrorLayout;
    /**
     * Assigned in createLayout; getWebView returns null before then.
     */
    private WebView mWebView;

    public AccountDeleteDetailsLayout(Context context) {
        super(context);
    }

    public AccountDeleteDetailsLayout(Context context, String title) {
        super(context, title);
    }


    @Override
    public View createLayout(Context context, String... args) {
        setTitleText(Tools.getString(context, "account_delete_details"));
        // With back hidden, the close control set through setDetailsCloseClickListener is the way
        // out of this panel.
        setBackVisibility(false);
        LinearLayout baseLinearLayout = new LinearLayout(context);
        baseLinearLayout.setOrientation(LinearLayout.VERTICAL);
        //webView初始化及设置
        mWebView = createWebView(context);

        //错误页面
        mWebErrorLayout = createErrorLayout(context);
        //创建提示
        createContentLayout(context);

        // Only the WebView is attached to the returned layout, 45dp below the title bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = LayoutUtils.dpToPx(context, 45);
        // addView with explicit params replaces the RelativeLayout params set in createWebView, so
        // the WebView fills the width and wraps its height here.
        baseLinearLayout.addView(mWebView, lp);
        return baseLinearLayout;
    }

    /**
     * 用户账号删除详情的返回按钮
     */
    public void setDetailsCloseClickListener(View.OnClickListener listener) {
        // Delegates to the parent frame's close control; nothing is kept in this class.
        setCloseClickListener(listener);
    }


    private LinearLayout createContentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        TextView day = createTextView(context, Tools.getString(context, "account_delete_day"));
        TextView cannotRecovered = createTextView(context, Tools.getString(context, "account_delete_cannot_recovered"));
        TextView revoke = createTextView(context, Tools.getString(context, "account_delete_revoke"));
        linearLayout.addView(day);
        linearLayout.addView(cannotRecovered);
        linearLayout.addView(revoke);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * 创建WebView
     */
    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        return webView;
    }

    /**
     * 创建错误页面
     */
    private WebErrorLayout createErrorLayout(Context context) {
        WebErrorLayout webError = new WebErrorLayout(context);
        // Starts hidden; it becomes visible only when a caller changes its visibility through
        // getErrorLayout.
        webError.setVisibility(View.GONE);
        webError.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return webError;
    }

    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // setTextSize reads its argument in sp; the value is derived from 14sp through
        // LayoutUtils.
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xFF5F5F5F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = LayoutUtils.dpToPx(context, 10);
        // In a vertical LinearLayout, CENTER gravity on the child centers each line horizontally.
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        return textView;
    }

    public WebErrorLayout getErrorLayout() {
        return mWebErrorLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
