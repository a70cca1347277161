/*
 * Shows a fixed-size, centered panel with three upgrade buttons for a guest account: GTArcade,
 * Facebook and Google. Each button calls LoginManager.treatyConfirmUi with the same arguments
 * except a "guestUpgrade:" tag naming the chosen channel. Activity results are passed on to the
 * Facebook and Google managers.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.view.UpgradeLayout;

/**
 * 渠道升级
 *
 */
public class UpgradeModel extends BaseModel {
	// GTA账号升级监听
	private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {

		// Only this listener calls finish after opening the agreement step; the Facebook and
		// Google listeners leave the panel in place.
		public void onClick(View v) {
			// 启动gtarcade账号登录界面
			LoginManager.getInstance().treatyConfirmUi(mSdkActivity,
					0,
					true, "guestUpgrade:gtarcade");

			finish(mSdkActivity);
		}
	};
	// Facebook升级监听
	private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Facebook登录
			LoginManager.getInstance().treatyConfirmUi(mSdkActivity,
					0,
					true, "guestUpgrade:facebook");
		}
	};
	// Google账号升级监听
	private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The tag after "guestUpgrade:" is the only argument that differs between the three
			// buttons.
			LoginManager.getInstance().treatyConfirmUi(mSdkActivity,
					0,
					true, "guestUpgrade:google");
		}
	};

	public UpgradeModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		UpgradeLayout layout = new UpgradeLayout(mSdkActivity);
		layout.setGtarcadeClickListener(mGtarcadeClickListener);
		layout.setFacebookClickListener(mFacebookClickListener);
		layout.setGoogleClickListener(mGoogleClickListener);

		// The size is given in dp and converted to pixels, so the 330 by 310 dp panel scales with
		// screen density.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutUtils.dpToPx(mSdkActivity, 330),
				LayoutUtils.dpToPx(mSdkActivity, 310));
		layoutParams.gravity = Gravity.CENTER;
		mSdkActivity.setContentView(layout, layoutParams);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both managers whatever its requestCode, so filtering by request is
		// left to them.
		FacebookManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
		GooglePlusManager.getInstance().onActivityResult(requestCode,
				resultCode, data);
	};

	@Override
	public void onDestroy() {
		// isFinish(true) is called before the base class teardown runs.
		isFinish(true);
		super.onDestroy();
	}
}
