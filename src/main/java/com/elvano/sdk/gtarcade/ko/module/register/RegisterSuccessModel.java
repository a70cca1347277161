/*
 * Shows the panel that follows a registration: it resets Constants.REGISTER_SUCCESS_MODEL_EXIT to
 * 0 and builds a SuccessLayout whose message includes the account name from the "account_name"
 * extra. The layout is placed in the SDK activity at 330 by 180 dp. Both the close control and the
 * confirm button start UpgradeManager identification and then finish the panel.
 */
package com.elvano.sdk.gtarcade.ko.module.register;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.SuccessLayout;
import com.elvano.sdk.gtarcade.ko.constant.Code;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;

/**
 * 
 * @description: 注册成功面板
 */
public class RegisterSuccessModel extends BaseModel {
	private SuccessLayout mLayout;
	/**
	 * Close and confirm do the same thing, so leaving the panel by either path runs identification
	 * with Code.IDF_NORMAL and then finishes.
	 */
	private View.OnClickListener mCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UpgradeManager.getInstance().identification(mSdkActivity, Code.IDF_NORMAL);
			finish(mSdkActivity);
		}
	};

	private View.OnClickListener mConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UpgradeManager.getInstance().identification(mSdkActivity, Code.IDF_NORMAL);
			finish(mSdkActivity);
		}
	};

	public RegisterSuccessModel(SdkActivity mActivity, Intent intent) {
		super();
		mSdkActivity = mActivity;
		// This shared static flag is reset every time this panel is constructed.
		Constants.REGISTER_SUCCESS_MODEL_EXIT = 0;
		String username = intent.getStringExtra("account_name");

		mLayout = new SuccessLayout(mActivity, 38, 60, 122, "gtako_good");

		mLayout.setTitleTextVisibility(true);
		mLayout.setTitleText(Tools.getString(mSdkActivity, "gtako_register_success"));
		// The localized template receives username as its format argument, and the certification
		// prompt is appended after the formatted text.
		String msg = String.format(Tools.getString(mSdkActivity, "gtako_enable_account_login"), username);
		mLayout.setContentText(msg + Tools.getString(mSdkActivity, "gtako_quickly_certification"));
		mLayout.setBtnLayoutVisibility(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 180));
		params.addRule(RelativeLayout.START_OF);
		// The params are passed together with the view, so mLayout is attached at the fixed 330 by
		// 180 dp size.
		mSdkActivity.setContentView(mLayout, params);
		mLayout.setCloseViewListener(mCloseListener);
		mLayout.setBtnLayoutListener(mConfirmListener);
	}

}
