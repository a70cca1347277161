/*
 * Hosts an account-centre web page in the activity's web view and gives it a JavaScript bridge
 * named sdkAndroid, through which the page can close the screen, log out, upgrade or close the
 * account, and start binding a Google or Facebook login. Binding runs from bindThird to the
 * platform manager's login, then mLoginCallback, UpgradeManager.oAuthBind and mBindCallback, and
 * ends in goBind, which calls the page's own goBind function with the platform and result code.
 * Every bridge call first checks isOwnPage, so the page URL recorded in onPageStarted is shared
 * between the UI thread and the bridge thread.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.ko.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.WebActivity;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.ko.module.web.view.MyCenterLayout;

public class MyCenterModel extends BaseModel {
	private String url;
	private MyCenterLayout mLayout;
	private WebView mWebView;
	/** The page the web view last started, kept for the bridge, which runs on its own thread. */
	private volatile String mPageUrl;

	/**
	 * Receives the third-party login result: a successful login is handed to UpgradeManager to
	 * bind it to the current account, and a failure is only shown as a toast with the error text.
	 */
	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

		@Override
		public void onSuccess(OAuthUser oAuthUser) {
			// 绑定
			UpgradeManager.getInstance().oAuthBind(mWebSdkActivity, oAuthUser, mBindCallback);
		}

		@Override
		public void onFilure(String error) {
			ToastUtils.show(mWebSdkActivity, error);
		}
	};

	/**
	 * Success and failure reach the page the same way, as goBind with the mapped platform name and
	 * the bind code, so the page must tell them apart by the code value.
	 */
	private BindThirdCallback mBindCallback = new BindThirdCallback() {
		@Override
		public void onSuccess(int code, String msg, OAuthUser oauth) {
			String type = getType(oauth.getOAuthTypeName());
			goBind(type, code);
		}

		@Override
		public void onFilure(int code, String msg, OAuthUser oauth) {
			String type = getType(oauth.getOAuthTypeName());
			goBind(type, code);
		}
	};

	public MyCenterModel(final WebActivity webActivity, Intent paras) {
		Constants.WEB_MODEL_EXIT = 0;
		mWebSdkActivity = webActivity;
		mLayout = new MyCenterLayout(webActivity);
		mWebSdkActivity.setContentView(mLayout);
		mWebView = mLayout.getWebView();
		WebSettings settings = mWebView.getSettings();
		String userAgent = OtherUtils.getUserAgent(webActivity);
		// Every occurrence of Linux in the agent string is replaced, so a string containing Linux;
		// U; Android 9 becomes Android; U; Android 9.
		settings.setUserAgentString(userAgent.replaceAll("Linux", "Android"));
		settings.setAllowFileAccess(true);
		// With multiple windows on, pages that open a new window go through onCreateWindow below
		// instead of loading in place.
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
				// A new window gets a detached WebView handed back through the transport message,
				// and its first navigation is loaded into mWebView, so the page the new window
				// asks for opens in this screen's own view.
				WebView subView = new WebView(mWebSdkActivity);
				subView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						GtaLog.d("web2 url = " + url);
						mWebView.loadUrl(url);
						return true;
					}
				});
				WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
				transport.setWebView(subView);
				message.sendToTarget();
				return true;
			}
		});
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Remembers the page now loading so isOwnPage can judge later bridge calls against
				// it.
				mPageUrl = url;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same view and reported as handled, so navigation
				// stays inside this screen.
				view.loadUrl(url);
				GtaLog.d("url = " + url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				GtaLog.d("网页报错了");
				super.onReceivedError(view, request, error);
			}
		});

		// The start page comes from the url extra; it is also the origin isOwnPage compares
		// against and the page the no-network retry reloads.
		url = paras.getStringExtra("url");
		mWebView.loadUrl(url);
		mWebView.addJavascriptInterface(new JSInterface(), "sdkAndroid");
	}

	/** The bridge answers only pages of the origin this screen was opened on (the page being opened until one starts). */
	private boolean isOwnPage() {
		// Before any page has started, mPageUrl is null and url is compared with itself.
		return WebClient.isSameOrigin(mPageUrl == null ? url : mPageUrl, url);
	}

	/**
	 * The web view calls these methods on its own background thread, not the UI thread, which is
	 * why goBind and testCallJS post their work with runOnUiThread.
	 */
	public class JSInterface {

		/**
		 * 关闭我的界面
		 */
		@JavascriptInterface
		public void close() {
			if (!isOwnPage()) return;
			GtaLog.d("js调用了关闭页面功能");
			finish(mWebSdkActivity);
		}

		/**
		 * 退出账号接口
		 */
		@JavascriptInterface
		public void accountOut() {
			if (!isOwnPage()) return;
			GtaLog.d("js调用了退出账号");
			WebManager.getInstance().webLogout(mWebSdkActivity);
			finish(mWebSdkActivity);
		}

		/**
		 * 绑定第三方绑定功能
		 * 
		 * mobileType ： 手机类型 GooglePlus：’google’ Facebook：“facebook” <br>
		 * 
		 * 执行方法goBind(mobileType, code); <br/>
		 * code：由手机端告知web是绑定的情况 <br/>
		 */
		@JavascriptInterface
		public void bindThird(String platform) {
			if (!isOwnPage()) return;
			GtaLog.d("js调用了绑定第三方绑定功能, type = " + platform);
			// Only the exact names google and facebook start a login; an empty or other value is
			// ignored and the page gets no reply.
			if(!TextUtils.isEmpty(platform) && platform.equals("google")){
				GooglePlusManager.getInstance().login(mWebSdkActivity, mLoginCallback);
			} else if(!TextUtils.isEmpty(platform) && platform.equals("facebook")){
				FacebookManager.getInstance().login(mWebSdkActivity, mLoginCallback);
			}
		}

		/**
		 * 账号升级接口
		 */
		@JavascriptInterface
		public void upgradeAccount(String name) {
			if (!isOwnPage()) return;
			GtaLog.d("js调用了账号升级功能, name = " + name);
			WebManager.getInstance().upgradeAccount(mWebSdkActivity, name);
		}

		/**
		 * logout 注销当前游戏账户
		 * 
		 */
		@JavascriptInterface
		public void logout() {
			if (!isOwnPage()) return;
			GtaLog.d("js调用了账号注销,15天内不登录,删除本地记录");
			WebManager.getInstance().webCloseAccount(mWebSdkActivity);
		}

		/**
		 * testCallJS 安卓调用JS方法：goBind
		 * 
		 */
		@JavascriptInterface
		public void testCallJS() {
			if (!isOwnPage()) return;
			GtaLog.d("js调用了testCallJS,安卓开始调用JS,goBind方法");
			mWebSdkActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					goBind("facebook", 0);
				}
			});

		}

	}

	/**
	 * Maps the login type name to the name the page uses: googlenew becomes google, facebook stays
	 * facebook, and anything else gives null, which goBind then sends as the text null. The name
	 * must not be null, since equals is called on it.
	 */
	private String getType(String type) {
		if(type.equals("facebook")){
			return "facebook";
		} else if(type.equals("googlenew")){
			return "google";
		}
		return null;
	}

	/**
	 * Runs the page's goBind on the UI thread by loading a javascript: URL; for type google and
	 * code 0 the script is goBind('google','0'), with both arguments passed as strings.
	 */
	private void goBind(final String type, final int resultCode) {
		GtaLog.d("开始调用goBind = " + type + ", " + resultCode);
		mWebSdkActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:goBind('"+type+"','"+String.valueOf(resultCode)+"')");
				GtaLog.d("调用了goBind("+type+","+resultCode+")");
			}
		});
	}

	private View.OnClickListener noNetworkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hides the no-network view and reloads the start page, not the last page visited.
			mLayout.setNoNetworkVisibility(false);
			mWebView.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result is offered to both managers, since either one may have started the login
		// that is returning.
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onBackPressed() {
		// Back steps through the web history first and reports it handled; with no history it
		// returns false, because canGoBack is false in that branch.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return mWebView.canGoBack();
		}
	}

	@Override
	public void onDestroy() {
		isFinish(true);
		super.onDestroy();
	}
}
