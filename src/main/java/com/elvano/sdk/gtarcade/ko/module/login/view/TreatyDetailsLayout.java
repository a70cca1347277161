/*
 * Shows agreement content in a WebView that sits inside a centred vertical layout with margins.
 * createLayout builds the WebView, keeps page navigation inside it and returns the layout.
 * getWebView exposes the view so callers can load pages, and it is null until createLayout has
 * run.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

public class TreatyDetailsLayout extends ParentFrameLayout {

	private WebView mWebView;

	public TreatyDetailsLayout(Context context) {
		super(context);
	}

	@Override
	public View createLayout(final Context context, String... param) {
		setTitleBackground(context, -2587, 10, 0);

		mWebView = createWebView(context);
		// This client keeps link navigation inside this WebView. The error callback only delegates
		// to the default behaviour, so a failed load shows nothing extra.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The clicked URL is loaded into the same view, and then the base class's decision
				// is returned.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,
					WebResourceError error) {
				super.onReceivedError(view, request, error);

			}
		});

		// These LinearLayout params replace the RelativeLayout params set in createWebView when
		// the view is added below. That leaves the BELOW rule with no effect here.
		LinearLayout.LayoutParams lyWebView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lyWebView.topMargin = LayoutUtils.dpToPx(context, 10);
		lyWebView.bottomMargin = LayoutUtils.dpToPx(context, 10);
		lyWebView.leftMargin = LayoutUtils.dpToPx(context, 20);
		lyWebView.rightMargin = LayoutUtils.dpToPx(context, 20);

		LinearLayout childLayout = createParentLayout(context);
		childLayout.addView(mWebView, lyWebView);
		return childLayout;
	}

	private WebView createWebView(Context context) {
		WebView webView = new WebView(context);
		RelativeLayout.LayoutParams lyWebView =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The rule places the view below the sibling whose id is 1, but it applies only while the
		// view sits in a RelativeLayout.
		lyWebView.addRule(RelativeLayout.BELOW, 1);
		webView.setLayoutParams(lyWebView);
		WebSettings webSettings = webView.getSettings();
		// The device user agent is reused with every occurrence of "Linux" replaced by "Android".
		webSettings.setUserAgentString(
				OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
		webSettings.setJavaScriptEnabled(true);
		// JavaScript is enabled and the page's viewport meta width is honoured. Both scroll bars
		// are hidden.
		webSettings.setUseWideViewPort(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		return webView;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lyLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lyLayout);
		return layout;
	}

	public WebView getWebView() {
		return mWebView;
	}

}
