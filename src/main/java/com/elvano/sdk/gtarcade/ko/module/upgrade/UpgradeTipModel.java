/*
 * Reads a JSON link status from the "linkStatusResult" extra and shows a tip layout with Facebook
 * and Google upgrade buttons. For link_type 0, the guest case, it closes the activity when all
 * three channels are linked; otherwise it tells the layout which channels are linked. These
 * buttons call the Facebook and Google login managers directly with one shared callback. On
 * success, that callback passes the OAuthUser to UpgradeManager.oAuthUpgrade; on failure, it shows
 * the message as a toast.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.upgrade.view.UpgradeTipLayout;

import org.json.JSONObject;

public class UpgradeTipModel extends BaseModel {
	/**
	 * These hold raw status strings and stay null if the extra is empty or parsing fails;
	 * guestIsLink treats null as not linked.
	 */
	private String gta;
	private String facebook;
	private String google;

	public UpgradeTipModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		String linkStatusResult = intent.getStringExtra("linkStatusResult");
		GtaLog.debugLog("账号升级界面收到的账号绑定状态查询结果,linkStatusResult: " + linkStatusResult);
		if (!TextUtils.isEmpty(linkStatusResult)) {
			try {
				JSONObject json = new JSONObject(linkStatusResult);
				// getString throws on a missing key, so later fields stay null; JSON without
				// "facebook" sets gta but leaves facebook and google null.
				gta = json.getString("gta");
				facebook = json.getString("facebook");
				google = json.getString("google");
			} catch (Exception e) {
				GtaLog.debugLog("账号绑定状态查询结果解析失败");
				e.printStackTrace();
			}
		}

		// The default of 0 sends a missing extra into the guest branch below.
		int upgradeType = intent.getIntExtra("link_type", 0);
		UpgradeTipLayout tipLayout = new UpgradeTipLayout(mSdkActivity, upgradeType, true);
		// Field initializers run before the constructor body, so listeners declared further down
		// are already set here.
		tipLayout.setFacebookUpgradeListener(mFacebookClickListener);
		tipLayout.setGoogleUpgradeListener(mGoogleClickListener);
		mSdkActivity.setContentView(tipLayout);

		// 若为游客登录则根据接口返回数据对界面上按钮进行控制
		if (upgradeType == 0) {
			// {"gta":"1","facebook":"1","google":"1"} closes the activity right after the content
			// is set; any "0" or missing value shows the buttons instead.
			if (guestIsLink(gta) && guestIsLink(facebook) && guestIsLink(google)) {
				GtaLog.debugLog("该游客账号已经绑定了所有第三方账号");
				mSdkActivity.finish();
			} else {
				tipLayout.showButton(guestIsLink(gta), guestIsLink(facebook), guestIsLink(google));
			}
		}
	}

	private boolean guestIsLink(String status) {
		// Only the exact string "1" counts as linked; the isEmpty check returns false for null
		// before equals is reached.
		return !TextUtils.isEmpty(status) && status.equals("1");
	}

	// Facebook升级监听
	private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Facebook登录
			FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};
	// Google账号升级监听
	private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Unlike UpgradeModel, no LoginManager.treatyConfirmUi step comes before the login.
			GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
		}
	};
	/**
	 * Both buttons share this callback, so the same upgrade call handles either channel.
	 */
	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

		@Override
		public void onSuccess(OAuthUser oauthUser) {
			UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity, oauthUser);
		}

		@Override
		public void onFilure(String message) {
			ToastUtils.show(mSdkActivity, message);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Only the base teardown runs here; isFinish is not called, unlike in UpgradeModel.
		super.onDestroy();
	}
}
