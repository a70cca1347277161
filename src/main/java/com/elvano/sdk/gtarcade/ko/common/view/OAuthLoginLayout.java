/*
 * Builds a horizontal row of equal-width login buttons, each an icon with a label looked up by
 * string key. init creates four buttons. It adds the guest, Google and Facebook buttons in an
 * order chosen by their visibility just after construction. The getters expose the buttons to
 * callers.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class OAuthLoginLayout extends LinearLayout {
	public OAuthLoginLayout(Context context) {
		super(context);
		init(context);
	}

	private ImageLoginButton mGoogleLoginButton, mFacebookLoginButton,
			mGuestLoginButton, mGtarcadeLoginButton;

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		mGoogleLoginButton = createLoginButton(context, "gtako_google",
				"yz_ic_google");
		mFacebookLoginButton = createLoginButton(context, "gtako_facebook",
				"yz_ic_facebook");
		mGuestLoginButton = createLoginButton(context, "gtako_guest",
				"yz_ic_guest");
		mGtarcadeLoginButton = createLoginButton(context, "gtako_gtarcade",
				"yz_ic_gtarcade");

		// Visible buttons go first. If neither Google nor Facebook is visible, the order is guest,
		// Google, Facebook. If Google is visible, it is Google, Facebook, guest. Otherwise it is
		// Facebook, guest, Google.
		if (mGoogleLoginButton.getVisibility() != View.VISIBLE
				&& mFacebookLoginButton.getVisibility() != View.VISIBLE) {
			addView(mGuestLoginButton);
			addView(mGoogleLoginButton);
			addView(mFacebookLoginButton);
		} else if (mGoogleLoginButton.getVisibility() == View.VISIBLE) {
			addView(mGoogleLoginButton);
			addView(mFacebookLoginButton);
			addView(mGuestLoginButton);
		} else {
			addView(mFacebookLoginButton);
			addView(mGuestLoginButton);
			addView(mGoogleLoginButton);
		}
	}

	/**
	 * name is a string key resolved with Tools.getString, and picName is the drawable name passed
	 * to ImageLoginButton.
	 */
	private ImageLoginButton createLoginButton(Context context, String name,
			String picName) {
		ImageLoginButton button = new ImageLoginButton(context, picName,
				LayoutUtils.dpToPx(context, 15),
				LayoutUtils.dpToPx(context, 15),
				LayoutUtils.dpToPx(context, 5), Gravity.CENTER);
		button.setNameViewText(Tools.getString(context, name));
		button.setNameViewSize(12);
		button.setNameViewColor(0xffd1d1d1);
		// Width 0 with weight 1 splits the row equally among buttons that are not GONE.
		button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				1));
		return button;
	}

	/**
	 * Each getter returns the same instance that was built in init.
	 */
	public View getGoogleButton() {
		return mGoogleLoginButton;
	}

	public View getFacebookButton() {
		return mFacebookLoginButton;
	}

	public View getGuestLoginButton() {
		return mGuestLoginButton;
	}

	public View getGtarcadeButton() {
		return mGtarcadeLoginButton;
	}
}
