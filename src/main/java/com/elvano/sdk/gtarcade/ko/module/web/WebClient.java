/*
 * Drives a WebView inside a CustomerServiceLayout: it routes each navigation, keeps a title-bar
 * setup for each page, and swaps in an error panel when a load fails. Every page start trims a
 * stack of WebTitle entries back to any earlier visit of the same address, then reuses that entry
 * or builds a new one from a Base64 JSON extend_params query value, taking unset button styles
 * from the page below. The chosen entry sets the left and right buttons and is passed to the two
 * listeners, so both listeners must be set before the first page starts. Navigations are tested in
 * turn against a close marker, mail addresses, web and store links, and payment or card-app
 * schemes, which are handed to other apps as intents.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.module.web.view.CustomerServiceLayout;
import com.elvano.sdk.gtarcade.ko.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.ko.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.ko.module.web.view.WebErrorLayout;
import com.elvano.sdk.gtarcade.ko.module.web.view.WebTitle;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebClient extends WebViewClient {

    /**
     * Query key whose value parseData Base64-decodes into a WebTitle; a URL must contain this text
     * somewhere before any parsing is tried.
     */
    private static final String PARAMS = "extend_params";

    /**
     * Matched with contains, so any navigation URL holding this text anywhere finishes the
     * activity instead of loading.
     */
    public static final String CLOSE_URL = "closeWin";

    private Activity mActivity;
    private WebView mWebView;
    private WebErrorLayout mErrorView;
    /**
     * Last address reported to onReceivedError; the error panel's refresh button reloads it.
     */
    private String mErrorUrl;
    private CustomerServiceLayout mLayout;
    private String mPageType;
    private CustomerServiceModel.OnLeftCloseClickListener mLeftCloseListener;
    private CustomerServiceModel.OnRightButtonClickListener mRightClickListener;

    /**
     * One WebTitle per page in the current navigation chain, newest on top; checkStack trims it
     * and loadWebTitle pushes onto it.
     */
    private Stack<WebTitle> mTitleStack = new Stack<>();

    /**
     * Entry chosen by the last loadWebTitle; onPageFinished applies it again once the page is
     * done.
     */
    private WebTitle mCurrentWebTitle;

    /**
     * Created on first use by right-button style 3 and kept for later pages.
     */
    private BitmapUtils mBitmapUtils;

    /** The page the web view last started, kept for the script bridge, which runs on its own thread. */
    private volatile String mPageUrl;

    public WebClient(Activity activity, CustomerServiceLayout layout, String pageType) {
        mPageType = pageType;
        mActivity = activity;
        mLayout = layout;
        mErrorView = layout.getErrorLayout();
        mWebView = layout.getWebView();
        // The refresh button shows the WebView again before reloading, undoing what
        // onReceivedError hid.
        mErrorView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mErrorUrl);
            }
        });
    }

    public void setOnLeftCloseClickListener(CustomerServiceModel.OnLeftCloseClickListener listener){
        mLeftCloseListener = listener;
    }

    public void setOnRightClickListener(CustomerServiceModel.OnRightButtonClickListener listener){
        mRightClickListener = listener;
    }

    /** The page the web view last started, or null before the first. */
    public String getPageUrl() {
        return mPageUrl;
    }

    /** Whether both addresses have the same scheme, host and port (the same web origin). */
    static boolean isSameOrigin(String url, String other) {
        if (url == null || other == null) return false;
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(other);
        // Uri.getPort gives -1 when no port is written, so an explicit default port and an omitted
        // one do not count as equal; a null host on the first address always gives false.
        return a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getScheme().equalsIgnoreCase(b.getScheme()) && a.getPort() == b.getPort();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Recorded first, before the title and stack work, so readers on other threads see the new
        // page as soon as loading begins.
        mPageUrl = url;
        mLayout.setRightLayout(false,false,true);
        mLayout.showProgressBar(true);
        // Must run before loadWebTitle: trimming first lets a return to an earlier page leave that
        // page on top, so loadWebTitle finds the same URL and reuses its entry instead of pushing
        // a duplicate.
        checkStack(url);
        loadWebTitle(url);
        // Overrides the text set by loadWebTitle with the document title, or with the
        // gtako_gtarcade string resource while the title is still empty.
        setWebviewTitle(view.getTitle());
        mWebView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Applies the page's entry again, then the finished document's title replaces its text, so
        // the bar shows the loaded title once the page is done.
        setWebTitle(mCurrentWebTitle);
        setWebviewTitle(view.getTitle());
        mLayout.showProgressBar(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mErrorUrl = failingUrl;
        mWebView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        // The failing address is stored before loading stops so the refresh listener has something
        // to reload.
        mWebView.stopLoading();
    }

    /**
     * 根据url确定当前页面的标题栏配置
     *
     * @param url
     */
    private void loadWebTitle(String url) {
        WebTitle previousWebTitle = null;
        // The top entry is read without popping; the stack keeps it as the parent of the new page.
        if (mTitleStack.size() > 0) {
            previousWebTitle = mTitleStack.get(mTitleStack.size() - 1);
        }
        if (mTitleStack.empty()) {
            //第一个页面
            mCurrentWebTitle = initFirstPage(url);
        } else if (url.equals(previousWebTitle.getUrl())) {
            //url相同
            mCurrentWebTitle = previousWebTitle;
        } else if (!url.equals(previousWebTitle.getUrl())) {
            // A different URL gets a new entry that inherits unset styles from the top entry and
            // is pushed above it.
            mCurrentWebTitle = initNewPage(url, previousWebTitle);
        }
        setWebTitle(mCurrentWebTitle);
    }

    /**
     * 栈中存在相同url时，弹出其上方的页面
     *
     * @param url
     */
    private void checkStack(String url) {
        // Lookup relies on WebTitle equality for an entry built only from the URL; example: stack
        // [A, B, C] and url B gives index 1, and popping stops at size 2, leaving [A, B].
        WebTitle title = new WebTitle(url);
        int index = mTitleStack.indexOf(title);
        // index never changes in the loop, so it pops until the matching entry is on top; no match
        // (index -1) pops nothing.
        while (index >= 0 && mTitleStack.size() > index + 1) {
            mTitleStack.pop();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    GtaLog.d("WebClient shouldOverrideUrlLoading() url = "+url);
        // Below Android O every navigation is consumed here: a close marker finishes, a mail or
        // app link goes through startEmail, and anything startEmail declines is loaded into the
        // view by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (url.contains(CLOSE_URL)) {
                mActivity.finish();
            } else if(!startEmail(view, url)){
                view.loadUrl(url);
            }
            return true;
        }  else {
            // From Android O on, an empty URL and any URL startEmail declines return false, so the
            // WebView loads them itself.
            if (!TextUtils.isEmpty(url)) {

            	if(url.contains(CLOSE_URL)){
            		mActivity.finish();
            		return true;
		} else {
                    GtaLog.d("url = "+url);
                    return startEmail(view, url);
		}
            }
        }
    	return false;
    }

    /**
     * 根据不同的Url开启不同的Activity
     *
     * @param view
     * @param url
     * @return
     */
    private boolean startBankPay(WebView view, String url) {    	
    	GtaLog.d("WebClient startBankPay() url = "+url);
    	// Web links are loaded into the same view and reported as handled, so this branch is where
    	// ordinary page navigation ends up.
    	if (url.startsWith("http://") || url.startsWith("https://")) {
    		GtaLog.d("WebClient startBankPay()... start http/https" + url);
    		view.loadUrl(url);
    		return true;
    	} else if (url.startsWith("market://")) {
    		GtaLog.d("WebClient startBankPay()... start market" + url);
    		// A missing store app is swallowed and the navigation still counts as handled, so the
    		// page stays where it is.
    		try {
    			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    		} catch (ActivityNotFoundException e) {
    			// no store app: the page stays as it is
    		}
    		return true;
    	} else if (url.contains("bankpay://")) {
    		GtaLog.d("WebClient startBankPay()... start bankpay" + url);
    		try {
    			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    			intent.addCategory(Intent.CATEGORY_BROWSABLE);
    			// Component and selector are cleared and the URI read/write grant flags stripped,
    			// so the parsed intent can only reach activities by ordinary resolution as a
    			// browsable view.
    			intent.setComponent(null);
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
    				intent.setSelector(null);
    			}
    			intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    			mActivity.startActivity(intent);
    		} catch (Exception e) {
    			GtaLog.d("WebClient startBankPay()... tryCatch " + e);
    			return false;
    		}
    		return true;
    	} else if (url.startsWith("intent://")) {
    		GtaLog.d("WebClient startBankPay()... start intent" + url);
    		return startBankPayApp(url);
    	} else if(url != null && !url.equals("about:blank")){
    		if(url.startsWith("http://") || url.startsWith("https://")) {
    			if(url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk")){
    				return urlSchemeProc(view, url);

    			}else{
    				return false;
    			}
    		}else if (url.startsWith("mailto:")) {
    			return false;
    		} else if (url.startsWith("tel:")) {
    			// tel: links open the dialer with the number filled in instead of calling
    			// directly; a device with no dialer leaves the page unchanged.
    			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
    			try {
    				mActivity.startActivity(intent);
    			} catch (ActivityNotFoundException e) {
    				// no dialer (a tablet): the page stays as it is
    			}
    			return true;
    		} else {
    			// Any other non-web scheme goes through the payment-app list; if it matches
    			// nothing the result is false.
    			return urlSchemeProc(view, url);
    		}
    	} else {
    		// about:blank is consumed and never loaded.
    		return true;
    	}
    }

    private boolean urlSchemeProc(WebView view, String url) {
    	// Only URLs containing one of these payment, card, store or security-app fragments are
    	// sent out as intents; any other URL falls through to false at the end.
    	if(url!=null && (url.contains("cloudpay") 		             || url.contains("hanaansim") 					||
    			url.contains("citispayapp") 		             || url.contains("citicardapp") 				||
    			url.contains("mvaccine") 			             || url.contains("com.TouchEn.mVaccine.webs") 	||
    			url.contains("market://") 			             || url.contains("smartpay") 					||
    			url.contains("com.ahnlab.v3mobileplus") 		 || url.contains("droidxantivirus") 					||
    			url.contains("v3mobile") 			             || url.endsWith(".apk") 						||
    			url.contains("market://") 			             || url.contains("ansimclick") 				    ||
    			url.contains("market://details?id=com.shcard.smartpay") || url.contains("shinhan-sr-ansimclick://")   ||
    			url.contains("http://m.ahnlab.com/kr/site/download")    || url.contains("com.lotte.lottesmartpay")    ||
    			url.startsWith("lottesmartpay://") || url.contains("http://market.android.com") || url.contains("vguard") ||
    			url.contains("smhyundaiansimclick://")           || url.contains("smshinhanansimclick://")      ||
    			url.contains("smshinhancardusim://")             || url.contains("smartwall://")                ||
    			url.contains("appfree://")                       || url.startsWith("kb-acp://")                 ||
    			url.startsWith("intent://")                                    || url.startsWith("ahnlabv3mobileplus")        ||

    			url.contains("smhyundaiansimclick")							|| // smhyundaiansimclick://
    			url.contains("smshinhanansimclick")							|| // smshinhanansimclick://
    			url.contains("shinhan-sr-ansimclick")						|| // shinhan-sr-ansimclick://
    			url.contains("vguardstart")									||
    			url.contains("vguardend")									||
    			url.contains("droidx3host")									|| // droidx3host://host?
    			url.contains("mpocket.online.ansimclick") 					|| // mpocket.online.ansimclick://
    			url.contains("hdcardappcardansimclick") 					|| // hdcardappcardansimclick://
    			url.contains("nhappcardansimclick") 					|| // nhappcardansimclick://
    			url.contains("nonghyupcardansimclick") 					|| // nonghyupcardansimclick://
    			url.contains("tswansimclick") 								|| // tswansimclick://
    			//for payco Deeplinking
    			url.contains("payco")										                                  ||
    			//for samsung pay appcard call
    			url.contains("samsungpay")		                                                              ||
    			url.contains("hhcs")		                                                              ||
    			url.contains("bhcs") 	  
    			)){

    		Intent intent;

    		try
    		{
    			// Parsed as an intent URI even for plain custom schemes; a parse error returns
    			// false without launching anything.
    			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    			GtaLog.d("intent getScheme +++===>" +  intent.getScheme());	    	    	
    			GtaLog.d("intent getDataString +++===>" +  intent.getDataString());

    		}
    		catch (URISyntaxException ex) // URI 형식 오류이면 예외발생
    		{
    			Log.e("Browser", "Bad URI " + url + ":" + ex.getMessage());
    			return false;
    		}

    		try {	    	
    			if(url.startsWith("intent")) {
    				PackageManager pm = mActivity.getPackageManager();
    				ResolveInfo info = pm.resolveActivity(intent, 0);
    				// When no installed activity resolves the intent and it names a package, the
    				// store search for that package opens instead and the method returns true.
    				if(info == null) { // 해당 intent로 넘길 수 있는 앱이 폰에 없다면 
    					String packname = intent.getPackage();
    					if(packname !=null) {
    						Uri marketUri = Uri.parse("market://search?q=pname:"+packname);
    						intent = new Intent(Intent.ACTION_VIEW, marketUri);
    						mActivity.startActivity(intent);
    						return true;
    					}
    				} 
    				// Otherwise, including when nothing resolves but no package is named, only the
    				// data string is reopened as a plain ACTION_VIEW, dropping the intent's other
    				// parts.
    				Uri uri = Uri.parse(intent.getDataString());
    				intent = new Intent(Intent.ACTION_VIEW, uri);
    				mActivity.startActivity(intent);
    			} else if(url.startsWith("bhcs")) {
    				PackageManager pm = mActivity.getPackageManager();
    				String packageName = "com.hanaskcard.rocomo.potal";
    				PackageInfo pi;
    				// This branch catches every exception itself and returns false, so only the
    				// other branches reach the ActivityNotFoundException handler below.
    				try {
    					try {
    						pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    					} catch (PackageManager.NameNotFoundException e) {
    						pi = null; // not installed: the store page below
    					}

    					if(pi != null) { //앱 설치 된 단말인 경우
    						Uri uri;
    						// The URL is opened as given only if it already points at the expected
    						// host; any other bhcs address is replaced by the fixed root address.
    						if(url.contains("bhcs://cardpotal.hanaskcard.com")) {
    							uri = Uri.parse(url);
    						} else {
    							uri = Uri.parse("bhcs://cardpotal.hanaskcard.com");
    						}

    						Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
    						viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
    						mActivity.startActivity(viewIntent);
    					} else { // 앱이 설치되지 않은 단말인 경우
    						//마켓으로 이동	
    						Uri uri = Uri.parse("market://details?id="+ packageName);
    						// Without the fixed card app installed, its store details page opens
    						// instead.
    						Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
    						viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
    						mActivity.startActivity(viewIntent);
    					}

    				} catch(Exception e) {
    					return false;
    				}
    			} else {
    				// Remaining matches are opened as a plain view of the whole URL.
    				Uri uri = Uri.parse(url);
    				intent = new Intent(Intent.ACTION_VIEW, uri);
    				mActivity.startActivity(intent);
    			}

    			return true;
    		}
    		catch (ActivityNotFoundException e)
    		{    
    			Log.e("error ===>", e.getMessage());
    			e.printStackTrace();
    			if(url.startsWith("vguardend://")){
    				return true;
    			}else{
    				return false;
    			} 
    		}
    	}
    	return false;
    }
    
    /**
     * Same routing as the intent branch of urlSchemeProc, except a missing app leads to the store
     * details page rather than a search, and every exception, not only a missing activity, turns
     * into false.
     */
    private boolean startBankPayApp(String url) {
		Intent intent;
		try {
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		} catch (Exception e) {
			GtaLog.d("WebClient startBankBayApp()... tryCatch " + e);
			return false;
		}
		try {
			if (url.startsWith("intent")) {
				GtaLog.d("WebClient startBankBayApp()... start intent" + url);
				PackageManager pm = mActivity.getPackageManager();
				ResolveInfo info = pm.resolveActivity(intent, 0);
				// 해당 intent로 넘길 수 있는 앱이 폰에 없다면
				if (info == null) {
					String packname = intent.getPackage();
					GtaLog.d("WebClient startBankBayApp()... start intent packagename " + packname);
					if (packname != null) {
						// Used only when nothing on the device resolves the intent and it names a
						// package.
						Uri marketUri = Uri.parse("market://details?id=" + packname);
						intent = new Intent(Intent.ACTION_VIEW, marketUri);
						mActivity.startActivity(intent);
						return true;
					}
				}
				// Launching the data string as ACTION_VIEW keeps only the intent's data URI; its
				// extras, package and component are not carried over.
				Uri uri = Uri.parse(intent.getDataString());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				GtaLog.d("WebClient startBankBayApp()... start intent uri "  + uri.toString());
				mActivity.startActivity(intent);
				
			} else {
				GtaLog.d("WebClient startBankBayApp()... !start intent" + url);
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(intent);
				
			}
			return true;
		} catch (Exception e) {
			GtaLog.d("WebClient startBankBayApp()... All Exception =" + e.toString() );
			return false;
	    }
    }

    /**
     * 开启邮箱
     *
     * @param view
     * @param url
     * @return
     */
    private boolean startEmail(WebView view, String url) {
	    GtaLog.d("WebClient startEmail() url = "+url);
            // Every occurrence of "mailto:" is removed, and the stripped string is what
            // startBankPay receives when it is not a mail address.
            String strEmailReciver = url.replace("mailto:", "");

            // Accepts a single address: a word-character start with optional dot or hyphen parts,
            // an @, a host of letters and digits joined by hyphens or dots, and a final dot plus
            // letters; surrounding spaces are allowed.
            Pattern p = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
            Matcher m = p.matcher(strEmailReciver);
            if(m.matches()) {
                // A match opens a send chooser with the address as the only recipient and an empty
                // subject and body.
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                String[] recipients = new String[]{strEmailReciver};
                email.setType("plain/text");
                email.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                email.putExtra(android.content.Intent.EXTRA_TEXT, "");
                mActivity.startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
                return true;
            }
        return startBankPay(view, strEmailReciver);
    }

    /**
     * 打开邮件客户端选择器
     *
     * @param strEmailReciver
     * @return
     */
    private boolean openEmail(String strEmailReciver) {
        final Uri uri = Uri.parse(strEmailReciver);
        // Lists every activity that handles ACTION_SENDTO for the address, with one launch intent
        // kept per package.
        final List<ResolveInfo> emailApps = mActivity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);
        List<String> packageNames = new ArrayList<>();
        List<Intent> emailIntents = new ArrayList<>();
        for (ResolveInfo info : emailApps) {
            String pkg = info.activityInfo.packageName;
            if (!packageNames.contains(pkg)) {
                packageNames.add(pkg);
                emailIntents.add(mActivity.getPackageManager().getLaunchIntentForPackage(pkg));
            }
        }

        if(!emailIntents.isEmpty()) {
            // The first launch intent becomes the chooser's target and the rest are passed as
            // extra initial choices, so each app appears once.
            Intent chooserIntent = Intent.createChooser(emailIntents.remove(0), "选择邮箱");
            if(chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[]{}));
                mActivity.startActivity(chooserIntent);
                return true;
            } else {
	            GtaLog.d("没有找到可用的邮件客户端");
                return false;
            }
        }else {
	        GtaLog.d("没有找到可用的邮件客户端");
            return false;
        }
    }

    private void setWebTitle(WebTitle title) {
        // A null entry leaves the title bar as it is.
        if (null == title) return;
        setLeftButton(title.getLeftButton());
        setRightButton(title);
        String titleName = title.getTitle();
        // Falls back to the gtako_gtarcade string resource when the entry has no title.
        titleName = TextUtils.isEmpty(titleName) ? Tools.getString(mLayout.getContext(), "gtako_gtarcade") : titleName;
        mLayout.setTitleText(titleName);
    }

    private void setWebviewTitle(String title) {
        title = TextUtils.isEmpty(title) ? Tools.getString(mLayout.getContext(), "gtako_gtarcade") : title;
        mLayout.setTitleText(title);
    }

    private WebTitle initFirstPage(String url) {
        // A URL without a parsable extend_params value still gets an entry, so every started page
        // pushes or reuses exactly one.
        WebTitle webTitle = parseData(url);
        if (webTitle == null) {
            webTitle = new WebTitle();
        }
        LeftButton leftButton = webTitle.getLeftButton();
        // An unset left style becomes -1: close always shown, back only when the WebView has
        // history.
        if (leftButton.getStyle() == null) {
            leftButton.setStyle(-1);
        }
        RightButton rightButton = webTitle.getRightButton();
        // An unset right button becomes style 0, which shows neither text nor image.
        if (rightButton == null || rightButton.getStyle() == null) {
            rightButton = new RightButton();
            rightButton.setStyle(0);
            webTitle.setRightButton(rightButton);
        }
        webTitle.setUrl(url);
        mTitleStack.push(webTitle);
        return webTitle;
    }


    private WebTitle initNewPage(String url, WebTitle previousWebTitle) {
        WebTitle webTitle = parseData(url);
        if (webTitle == null) webTitle = new WebTitle();
        LeftButton leftButton = webTitle.getLeftButton();
        if (leftButton.getStyle() == null) {
            // Unset left style is copied from the page below, so a chain keeps its button layout
            // until a page's parameters change it.
            leftButton.setStyle(previousWebTitle.getLeftButton().getStyle());
        }
        RightButton rightButton = webTitle.getRightButton();
        if (rightButton == null || rightButton.getStyle() == null) {
            // An unset right button shares the page below's RightButton object instead of making a
            // new one.
            webTitle.setRightButton(previousWebTitle.getRightButton());
        }
        webTitle.setUrl(url);
        mTitleStack.push(webTitle);
        return webTitle;
    }

    private void setLeftButton(LeftButton button) {
        if (null == button) return;
        // Maps styles to back/close visibility: -1 depends on history, 0 shows neither, 1 back
        // only, 2 close only, 3 both; any other value leaves the buttons unchanged.
        int style = button.getStyle();
        if (style == -1) {
            setDefaultLeftButton(button);
        } else if (style == 0) {
            setLeftButtonStyle(false, false, button);
        } else if (style == 1) {
            setLeftButtonStyle(true, false, button);
        } else if (style == 2) {
            setLeftButtonStyle(false, true, button);
        } else if (style == 3) {
            setLeftButtonStyle(true, true, button);
        }
    }

    private void setDefaultLeftButton(LeftButton button) {
        // Checked each time a title is applied, so at the first page (no history) only close
        // shows, and back appears once there is something to return to.
        if (mWebView.canGoBack()) {
            setLeftButtonStyle(true, true, button);
        } else {
            setLeftButtonStyle(false, true, button);
        }
    }

    private void setLeftButtonStyle(boolean showBack, boolean showClose, LeftButton button) {
        // The listener gets the button after its flags are set; setOnLeftCloseClickListener must
        // have been called before any page starts.
        mLayout.setLeftLayout();
        button.setShowBack(showBack);
        button.setShowClose(showClose);
        if (null != button) { 
        	mLeftCloseListener.setLeftButton(button);
        }
    }

    public void setRightButton(WebTitle title) {
        RightButton button = title.getRightButton();
        if (button != null) {
            // Styles: 2 shows the entry's text, 0 shows nothing, 5 a share icon, 1 a more icon, 4
            // a dollar icon, and 3 the more icon then the entry's image loaded over it; other
            // values leave the views alone.
            int style = button.getStyle();
            if (style == 2) {
                loadRightText(button.getText(), "");
            } else if (style == 0) {
                loadRightText("", "");
            } else if (style == 5) {
                loadRightText("", "yz_ic_web_share");
            } else if (style == 1) {
                loadRightText("", "yz_ic_web_more");
            } else if (style == 4) {
                loadRightText("", "yz_ic_web_dollar");
            } else if (style == 3) {
                loadRightText("", "yz_ic_web_more");
                if (mBitmapUtils == null) {
                    mBitmapUtils = new BitmapUtils(mActivity);
                }
                mBitmapUtils.display(mLayout.getRightImageView(), button.getImage());
            }
        }
        // Runs for every style, passing null when the entry has none, so setOnRightClickListener
        // must be called before the first page starts.
        mRightClickListener.setRightButton(button);
    }

    private void loadRightText(String defaultString, String defaultImage) {
        defaultString = TextUtils.isEmpty(defaultString) ? "" : defaultString;
        // The text view is shown only for non-empty text.
        mLayout.setRightText(defaultString, !TextUtils.isEmpty(defaultString));
        if (!TextUtils.isEmpty(defaultImage)) {
            // The icon is found by drawable resource name; an empty name hides the image view.
            Drawable drawable = DrawableUtils.getDrawable(mActivity, defaultImage);
            mLayout.setRightImage(drawable, true);
        } else {
            mLayout.setRightImage(null, false);
        }
    }

    protected WebTitle parseData(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (!url.contains(PARAMS)) return null;
        try {
            // The whole URL is decoded before splitting, so encoded separators in the query also
            // take effect.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        Map<String, String> map = parseUrlParam(url);
        if (map != null) {
            String param = map.get(PARAMS);
            try {
                // When the key sits outside the query, the value is null, decoding fails, and the
                // catch returns null.
                byte[] datas = Base64.decode(param, Base64.DEFAULT);
                return JsonUtils.parseObject(datas, WebTitle.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private Map<String, String> parseUrlParam(String url) {
        // No '?' gives -1, which the increment turns into 0; a '?' as the last character gives the
        // length: both return null.
        int query_index = url.indexOf('?');
        query_index++;
        if (query_index <= 0 || query_index >= url.length()) {
            return null;
        }
        String param_str = url.substring(query_index);
        String[] array = param_str.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (String query_str : array) {
            int index = query_str.indexOf("=");
            // Pairs without '=', with '=' first, or with an empty value are skipped; example:
            // a=1&=2&b=&c=x=y gives {a=1, c=x=y}.
            if (index <= 0) continue;
            index++;
            if (index >= query_str.length()) {
                continue;
            }
            // A later pair with the same key replaces the earlier one, and any '#' part after the
            // query stays inside the last value.
            map.put(query_str.substring(0, index - 1), query_str.substring(index));
        }
        return map;
    }
}
