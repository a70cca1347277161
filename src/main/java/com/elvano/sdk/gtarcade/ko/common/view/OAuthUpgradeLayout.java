/*
 * Builds a horizontal row of three equal-width text buttons for Google, Facebook and the Gtarcade
 * account, each with a 30dp icon above its label. The buttons are added in an order chosen by the
 * visibility of the Google and Facebook buttons just after they are built. Callers reach them
 * through the getters.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

import java.io.IOException;

public class OAuthUpgradeLayout extends LinearLayout {
	public OAuthUpgradeLayout(Context context) {
		super(context);
		init(context);
	}

	private View mGoogleView, mFacebookView, mGtarcadeView;

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		mGoogleView = createLoginButton(context, "gtako_google", "yz_ic_google");
		mFacebookView = createLoginButton(context, "gtako_facebook",
				"yz_ic_facebook");
		mGtarcadeView = createLoginButton(context, "gtako_gtarcade",
				"yz_ic_gtarcade");

		// If neither Google nor Facebook is visible, the order is Gtarcade, Google, Facebook. If
		// only Facebook is hidden, it is Facebook, Gtarcade, Google. Otherwise it is Google,
		// Facebook, Gtarcade.
		if (mGoogleView.getVisibility() != View.VISIBLE
				&& mFacebookView.getVisibility() != View.VISIBLE) {
			addView(mGtarcadeView);
			addView(mGoogleView);
			addView(mFacebookView);
		} else if (mFacebookView.getVisibility() != View.VISIBLE) {
			addView(mFacebookView);
			addView(mGtarcadeView);
			addView(mGoogleView);
		} else {
			addView(mGoogleView);
			addView(mFacebookView);
			addView(mGtarcadeView);
		}
	}

	/**
	 * keyName is resolved with Tools.getString, and icName names the drawable loaded twice at 30dp
	 * by 30dp.
	 */
	private View createLoginButton(Context context, String keyName,
			String icName) {
		CustomButton button = new CustomButton(context);
		button.setText(Tools.getString(context, keyName));
		button.setTextSize(14f);
		button.setTextColor(0xFFFF9B00);
		button.setGravity(Gravity.CENTER);
		try {
			// The icon is set as the top compound drawable, so it sits above the text with 16dp
			// padding between them.
			button.setCompoundDrawablesWithIntrinsicBounds(
					null,
					DrawableUtils.newSelector(DrawableUtils.getDrawable(
							context, icName, LayoutUtils.dpToPx(context, 30),
							LayoutUtils.dpToPx(context, 30)), DrawableUtils
							.getDrawable(context, icName,
									LayoutUtils.dpToPx(context, 30),
									LayoutUtils.dpToPx(context, 30))), null,
					null);
			button.setCompoundDrawablePadding(LayoutUtils.dpToPx(context, 16));
		} catch (IOException e) {
			e.printStackTrace();
		}
		button.setBackgroundColor(Color.TRANSPARENT);
		// Width 0 with weight 1 gives each visible button an equal share of the row.
		button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public View getFacebookButton() {
		return mFacebookView;
	}

	public View getGoogleButton() {
		return mGoogleView;
	}

	public View getGtarcadeButton() {
		return mGtarcadeView;
	}
}
