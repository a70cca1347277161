/*
 * Hosts one web page inside WebActivity: the constructor reads the launch intent extras, builds
 * the layout, configures the WebView, loads the url and wires the title-bar buttons to the
 * listener classes below. The page type extra picks which JavaScript bridge the page sees: pay
 * pages get DanalCreditApp, which opens an installed app or its store listing, and all others get
 * sdkAndroid, whose calls act only while the page stays on the opening origin. A bind request from
 * the page runs through a Google or Facebook login and then an account bind, and its outcome is
 * pushed back by calling the page's goBind function. onDestroy reports the close to isFinish and
 * pay pages to WebManager.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.ko.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.WebActivity;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.ko.module.web.view.CustomerServiceLayout;
import com.elvano.sdk.gtarcade.ko.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.ko.module.web.view.MyPopWindow;
import com.elvano.sdk.gtarcade.ko.module.web.view.PayExitDialog;
import com.elvano.sdk.gtarcade.ko.module.web.view.RightButton;

import java.util.List;

public class CustomerServiceModel extends BaseModel {

    private WebView mWebView;
    /**
     * Value of the web_is_pay_callback extra: "isPay" selects the pay bridge and its left layout,
     * "isMyCenter" turns on file access, and any other value, null included, gets the default
     * setup.
     */
    private String pageType;
    private CustomerServiceLayout mLayout;
    private PayExitDialog mExitDialog;
    /**
     * From dialog_is_callback, default false; when true onDestroy calls isFinish(true).
     */
    private boolean isCallback;
    private WebChrome mWebChrome;
    /**
     * From web_is_title, default true; false makes the constructor call setLeftLayout(false,
     * false).
     */
    private boolean isTitle;
    private MyPopWindow myPopWindow;
    /**
     * Opening address, and the origin that isOwnPage compares the current page against.
     */
    private String url;
    /**
     * Kept so isOwnPage can read the client's current page url after construction.
     */
    private WebClient mClient;
    /**
     * Bound to the looper of the thread that builds the model; runISP posts through it because
     * bridge methods are called on the WebView's own bridge thread.
     */
    private final Handler handler = new Handler();

    public CustomerServiceModel(WebActivity activity, Intent data) {
        GtaLog.d("CustomerServiceModel CustomerServiceModel()");
        myPopWindow = new MyPopWindow(activity);
        url = data.getStringExtra("url");
        pageType = data.getStringExtra("web_is_pay_callback");
        isCallback = data.getBooleanExtra("dialog_is_callback", false);
        isTitle = data.getBooleanExtra("web_is_title", true);
        mWebSdkActivity = activity;
        mLayout = new CustomerServiceLayout(mWebSdkActivity);
        mWebSdkActivity.setContentView(mLayout);
        // The client gets the layout and page type; the close and right-button listeners handed to
        // it below are the same instances the layout receives at the end.
        WebClient client = new WebClient(mWebSdkActivity, mLayout, pageType);
        mClient = client;
        OnLeftBackClickListener onLeftBackClickListener = new OnLeftBackClickListener();
        OnLeftCloseClickListener onLeftCloseClickListener = new OnLeftCloseClickListener();
        OnLeftRefreshClickListener onLeftRefreshClickListener = new OnLeftRefreshClickListener();
        OnLeftForwardClickListener onLeftForwardClickListener = new OnLeftForwardClickListener();
        client.setOnLeftCloseClickListener(onLeftCloseClickListener);
        OnRightButtonClickListener onRightButtonClickListener = new OnRightButtonClickListener();
        OnRightCloseClickListener onRightCloseClickListener = new OnRightCloseClickListener();
        OnRightMoreClickListener onRightMoreClickListener = new OnRightMoreClickListener();
        client.setOnRightClickListener(onRightButtonClickListener);
        mWebChrome = new WebChrome(mWebSdkActivity);
        mWebView = mLayout.getWebView();
        WebSettings webSetting = mWebView.getSettings();
        // The user agent is the SDK's string with every "Linux" replaced, e.g. "(Linux; U; ...)"
        // becomes "(Android; U; ...)".
        webSetting.setUserAgentString(OtherUtils.getUserAgent(activity).replaceAll("Linux", "Android"));
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSetting.setJavaScriptEnabled(true);
        //设置使用广角
        webSetting.setUseWideViewPort(true);

        // 启用DOM存储
        webSetting.setDomStorageEnabled(true);

        // File access is switched on only for the isMyCenter page type.
        if ("isMyCenter".equals(pageType))
            webSetting.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mode only exists from API 21; under it an https page may not load http
            // subresources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 设置滚动
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // 设置client
        mWebView.setWebViewClient(client);
        // WebChrome also receives onActivityResult later, so results of activities it starts
        // return through this model.
        mWebView.setWebChromeClient(mWebChrome);
        mWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener in this class hides the popup first, so any tap elsewhere
                // dismisses it.
                if (myPopWindow != null) {
                    myPopWindow.hide();
                }
            }
        });

        if (!isTitle) {
            mLayout.setLeftLayout(false, false);
        }

        // Runs after the title check, so for isPay the call setLeftLayout(true, false) wins
        // whatever web_is_title held.
        if ("isPay".equals(pageType)) {
            mLayout.setLeftLayout(true, false);
        }

        GtaLog.d("webview loadUrl = " + url);
        mWebView.loadUrl(url);

        //ISP 优先 js 注入
        if ("isPay".equals(pageType)) {
            // Pay pages see only DanalCreditApp and every other page only sdkAndroid; no page gets
            // both.
            mWebView.addJavascriptInterface(new DanalCreditBridge(), "DanalCreditApp");
        } else {
            mWebView.addJavascriptInterface(new JSInterface(), "sdkAndroid");
        }
        // Registered last, once every listener exists.
        mLayout.setLeftClickListener(onLeftCloseClickListener, onLeftBackClickListener,
                onLeftRefreshClickListener, onLeftForwardClickListener);
        mLayout.setRightClickListener(onRightButtonClickListener, onRightCloseClickListener, onRightMoreClickListener);
    }

    /**
     * Calls the page's global goBind with both values quoted as strings, e.g. type "facebook" and
     * state 0 run javascript:goBind('facebook','0'). The call is posted to the UI thread, as
     * WebView requires, so goBind may be called from any thread.
     */
    private void goBind(String type, int state) {

        GtaLog.d("开始调用goBind = " + type + ", " + state);
        mWebSdkActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:goBind('" + type + "','" + String.valueOf(state) + "')");
                GtaLog.d("调用了goBind(" + type + "," + state + ")");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to WebChrome first, then to both the Facebook and Google managers, since a
        // bindThird login may have been started through either.
        if (mWebChrome != null)
            mWebChrome.onActivityResult(requestCode, resultCode, data);
        GtaLog.i("返回LoginModelA onActivityResult方法");
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //监听返回键的操作
    @Override
    public boolean onBackPressed() {
        // With history, the layout decides the result; without it the method returns canGoBack(),
        // which is false there.
        if (mWebView.canGoBack())
            return mLayout.onBackPressed();
        else
            return mWebView.canGoBack();

    }

    /**
     * Login stage of the bind flow: a successful third-party login is passed to
     * UpgradeManager.oAuthBind with mBindCallback, while a failure only shows the error text as a
     * toast and the page hears nothing.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        @Override
        public void onSuccess(OAuthUser user) {
            UpgradeManager.getInstance().oAuthBind(mWebSdkActivity, user, mBindCallback);
        }

        @Override
        public void onFilure(String error) {
            ToastUtils.show(mWebSdkActivity, error);
        }
    };

    /**
     * Both outcomes end in goBind with the short type name and the result or error id, so the page
     * learns success and failure through one function.
     */
    private BindThirdCallback mBindCallback = new BindThirdCallback() {
        @Override
        public void onSuccess(int resultId, String msg, OAuthUser user) {
            goBind(getType(user.getOAuthTypeName()), resultId);

        }

        @Override
        public void onFilure(int errorId, String msg, OAuthUser user) {
            goBind(getType(user.getOAuthTypeName()), errorId);
        }
    };

    /**
     * Maps the OAuth type name to the page's name: "facebook" stays "facebook", "googlenew"
     * becomes "google", anything else yields null. type must not be null, because equals is called
     * on it.
     */
    private String getType(String type) {
        String ret = null;
        if (type.equals("facebook")) {
            ret = "facebook";
        } else if (type.equals("googlenew")) {
            ret = "google";
        }
        return ret;
    }

    /**
     * The sdkAndroid bridge answers only pages of the origin this screen was opened on: the page
     * the client last saw start, or before any, the page being opened.
     */
    private boolean isOwnPage() {
        String page = mClient.getPageUrl();
        return WebClient.isSameOrigin(page == null ? url : page, url);
    }

    /**
     * Methods exposed to page script as sdkAndroid; each returns at once, doing nothing, when
     * isOwnPage is false. They run on the WebView's bridge thread, not the UI thread.
     */
    public class JSInterface {

        @JavascriptInterface
        public void close() {
            if (!isOwnPage()) return;
            GtaLog.d("js调用了关闭页面功能");
            finish(mWebSdkActivity);
        }

        @JavascriptInterface
        public void copyUrl(String url) {
            if (!isOwnPage()) return;
            ClipboardManager clipboard = (ClipboardManager) mWebSdkActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the part before the first "?" is copied, e.g. "a/b?x=1" becomes "a/b"; a url
            // without "?" is copied whole.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            GtaLog.d("onClick: 已复制链接=" + url);
            clipboard.setText(url);
            ToastUtils.show(mWebSdkActivity, Tools.getString(mWebSdkActivity, "gtako_copy_url_success"));
        }

        @JavascriptInterface
        public void openExternalBrowser(String url) {
            if (!isOwnPage()) return;
            // Any failure to start the view intent, including no app for the address, is caught
            // and logged, and the page stays open.
            try {
                GtaLog.d("openExternalBrowser: 跳转外链=" + url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mWebSdkActivity.startActivity(intent);
            } catch (Exception e) {
                GtaLog.d("onClick: +++++++++++++++++++++++++++++++++++++++++++++++");
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void accountOut() {
            if (!isOwnPage()) return;
            GtaLog.d("js调用了退出账号");
            // Logs out through WebManager first, then finishes the screen.
            WebManager.getInstance().webLogout(mWebSdkActivity);
            finish(mWebSdkActivity);
        }

        @JavascriptInterface
        public void bindThird(String type) {
            if (!isOwnPage()) return;
            GtaLog.d("js调用了绑定第三方绑定功能, type = " + type);
            // Only "google" or "facebook" start a login; any other value, empty or null, does
            // nothing and the page gets no goBind call.
            if (!TextUtils.isEmpty(type) && type.equals("google")) {
                GooglePlusManager.getInstance().login(mWebSdkActivity, mLoginCallback);
            } else if (!TextUtils.isEmpty(type) && type.equals("facebook")) {
                FacebookManager.getInstance().login(mWebSdkActivity, mLoginCallback);
            }
        }

        @JavascriptInterface
        public void upgradeAccount(String name) {
            if (!isOwnPage()) return;

            GtaLog.d("js调用了账号升级功能, name = " + name);
            WebManager.getInstance().upgradeAccount(mWebSdkActivity, name);
        }

        @JavascriptInterface
        public void logout() {
            if (!isOwnPage()) return;
            GtaLog.d("js调用了账号注销,15天内不登录,删除本地记录");
            // Unlike accountOut, the screen stays open after this call.
            WebManager.getInstance().webCloseAccount(mWebSdkActivity);

        }

        @JavascriptInterface
        public void testCallJS() {
            if (!isOwnPage()) return;
            GtaLog.d("js调用了testCallJS,安卓开始调用JS,goBind方法");
            // Sends a fixed facebook/0 result so the page's goBind can be exercised without a
            // login; goBind posts to the UI thread once more.
            mWebSdkActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBind("facebook", 0);
                }
            });

        }
    }

    /**
     * Bridge exposed as DanalCreditApp on pay pages only. runISP opens url when a non-system
     * installed package whose name contains pkg exists, and otherwise the store page for pkg.
     */
    private class DanalCreditBridge {
        @JavascriptInterface
        public void runISP(final String url, final String pkg) {
            // The package scan and startActivity run on the handler's thread instead of the bridge
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    /*****************************************************************************************
                    * 단말내에 어플이 설치되어 있는지에 대한 판단 로직(사업자앱이 구현해야 하는 로직)
                    /*****************************************************************************************/
                    boolean notInstalled = true;
                    List<ApplicationInfo> packages = mWebSdkActivity.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                    for (ApplicationInfo packageInfo : packages) {
                        // System apps are skipped, so only a user-installed package can count as a
                        // match.
                        if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
                            continue;
                        // indexOf is a substring test: pkg "abc" also matches a package named
                        // "x.abc.y".
                        int nIdx = packageInfo.packageName.indexOf(pkg);
                        if (nIdx > -1) {
                            notInstalled = false;
                            break;
                        }
                    }
                    /**********************************************************************************
                     * 설치되어 있지 않을 경우는 Market 으로 리다이렉트 (사업자 앱이 구현해야 하는 로직)
                     **********************************************************************************/

                    String target = url;
                    if (notInstalled) {
                        target = "market://details?id=" + pkg;

                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    try {
                        mWebSdkActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // neither the store nor an app for the address: the page stays as it is
                    }
                }
            });
        }
    }


    /**
     * 对话框
     */
    private void showDialog(String title, String msg) {
        // The dialog is built and its button texts set once; later calls only change title and
        // note on the same instance.
        if (mExitDialog == null) {
            mExitDialog = new PayExitDialog(mWebSdkActivity);
            mExitDialog.setButtonText(Tools.getString(mWebSdkActivity, "gtako_cancel"),
                    Tools.getString(mWebSdkActivity, "gtako_account_confirm"));
        }
        mExitDialog.setTitle(title);
        mExitDialog.setNote(msg);
        mExitDialog.show();
    }

    @Override
    public void onDestroy() {
        GtaLog.d("CustomerServiceModel onDestroy");
        // isFinish(true) runs only when the opening intent set dialog_is_callback.
        if (isCallback) {
            GtaLog.debugLog("关闭了客服页面");
            isFinish(true);

        }
        // Pay pages call payFinish on every destroy, without checking how the page ended.
        if ("isPay".equals(pageType)) {
            GtaLog.d("支付成功 PayFinish");
            WebManager.getInstance().payFinish();
        }
        // The base class runs last, after both reports.
        super.onDestroy();
    }


    /**
     * 向左按钮的事件监听器
     */
    public class OnLeftCloseClickListener implements OnClickListener {
        private LeftButton leftCloseButton;

        public OnLeftCloseClickListener() {
        }

        public OnLeftCloseClickListener(LeftButton btn) {
            this.leftCloseButton = btn;
        }

        public void setLeftButton(LeftButton btn) {
            this.leftCloseButton = btn;
        }

        /**
         * True only when a button is set and asks for confirmation; the listener is built with no
         * button here, so it stays false until setLeftButton is called.
         */
        public boolean needConfirm() {
            return leftCloseButton != null && leftCloseButton.needConfirm();
        }

        @Override
        public void onClick(View view) {
            if (myPopWindow != null) {
                myPopWindow.hide();
            }
            // A button that needs confirmation opens the exit dialog with its close title and
            // message instead of finishing.
            if (needConfirm()) {
                showDialog(leftCloseButton.getCloseTitle(), leftCloseButton.getCloseMessage());
            } else {
                mWebSdkActivity.finish();
            }
        }
    }

    public class OnLeftBackClickListener implements OnClickListener {
        private LeftButton leftBackButton;

        public OnLeftBackClickListener() {
        }

        public OnLeftBackClickListener(LeftButton btn) {
            this.leftBackButton = btn;
        }

        public void setLeftButton(LeftButton btn) {
            this.leftBackButton = btn;
        }

        public boolean needConfirm() {
            return leftBackButton != null && leftBackButton.needConfirm();
        }

        @Override
        public void onClick(View view) {
            if (myPopWindow != null) {
                myPopWindow.hide();
            }
            // Steps back in WebView history when possible; otherwise the tap does nothing.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    public class OnLeftRefreshClickListener implements OnClickListener {
        private LeftButton leftRefreshButton;

        public OnLeftRefreshClickListener() {
        }

        public OnLeftRefreshClickListener(LeftButton btn) {
            this.leftRefreshButton = btn;
        }

        public void setLeftButton(LeftButton btn) {
            this.leftRefreshButton = btn;
        }

        public boolean needConfirm() {
            return leftRefreshButton != null && leftRefreshButton.needConfirm();
        }

        @Override
        public void onClick(View view) {
            if (myPopWindow != null) {
                myPopWindow.hide();
            }
            // Reloads the current page whatever button, if any, is set.
            mWebView.reload();
        }
    }

    public class OnLeftForwardClickListener implements OnClickListener {
        private LeftButton leftButton;

        public OnLeftForwardClickListener() {
        }

        public OnLeftForwardClickListener(LeftButton btn) {
            this.leftButton = btn;
        }

        public void setLeftButton(LeftButton btn) {
            this.leftButton = btn;
        }

        public boolean needConfirm() {
            return leftButton != null && leftButton.needConfirm();
        }

        @Override
        public void onClick(View view) {
            if (myPopWindow != null) {
                myPopWindow.hide();
            }
            // Moves forward only when WebView history allows it; otherwise the tap does nothing.
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    }

    /**
     * 向右按钮的3个事件的监听器
     */

    public class OnRightButtonClickListener implements OnClickListener {

        private RightButton rightButton;

        public OnRightButtonClickListener() {
        }

        public OnRightButtonClickListener(RightButton btn) {
            this.rightButton = btn;
        }

        public void setRightButton(RightButton btn) {
            this.rightButton = btn;
        }

        @Override
        public void onClick(View view) {
            if (myPopWindow != null) {
                myPopWindow.hide();
            }
            // Loads the button's action as a url only when a button is set, it is not a local
            // function and its action is not empty; every other case shows the gtako_error toast.
            if (rightButton != null && !rightButton.isLocalFunction()
                    && !TextUtils.isEmpty(rightButton.getAction())) {
                mWebView.loadUrl(rightButton.getAction());
            } else {
                ToastUtils.show(mWebSdkActivity, Tools.getString(mWebSdkActivity,
                        "gtako_error"));
            }
        }
    }

    public class OnRightCloseClickListener implements OnClickListener {

        private RightButton rightCloseButton;

        public OnRightCloseClickListener() {
        }

        public OnRightCloseClickListener(RightButton btn) {
            this.rightCloseButton = btn;
        }

        public void setRightButton(RightButton btn) {
            this.rightCloseButton = btn;
        }

        @Override
        public void onClick(View view) {
            if (myPopWindow != null) {
                myPopWindow.hide();
            }
            // Finishes at once, with no confirmation check, unlike the left close button.
            mWebSdkActivity.finish();
        }
    }

    public class OnRightMoreClickListener implements OnClickListener {

        private RightButton rightMoreButton;

        public OnRightMoreClickListener() {
        }

        public OnRightMoreClickListener(RightButton btn) {
            this.rightMoreButton = btn;
        }

        public void setRightButton(RightButton btn) {
            this.rightMoreButton = btn;
        }

        @Override
        public void onClick(View view) {

        }
    }
}
