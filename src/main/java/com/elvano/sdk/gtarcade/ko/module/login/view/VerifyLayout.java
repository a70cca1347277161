/*
 * Builds a rounded card with an optional single-line account label above a spinning loading icon
 * and a status text. Every size is scaled from the screen-derived width: value × n / 600. With a
 * width of 700, the icon is 700×30/600 = 35 px, the text is 23800/600 = 39 px (integer division
 * truncates) and the vertical padding is 46 px. Callers update the two texts and toggle the
 * account row after construction.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

public class VerifyLayout extends LinearLayout {
	
	/**
	 * Set once in init from LayoutUtils and used as the base for every proportional size below.
	 */
	private int mLayoutWidth;
	private LinearLayout accountLayout;
	private TextView titleView;
	private CustomTextView mAccountText;

	public VerifyLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// The account row is built before the loading row, and both must exist before they are
		// added, so the account label appears above the spinner.
		accountLayout = createAccountLayout(context);
		LinearLayout loadLayout = createLoadLayout(context);
		// A top padding of 10/600 of the width separates the loading row from the account label.
		loadLayout.setPadding(0, mLayoutWidth * 10 / 600, 0, 0);

		addView(accountLayout);
		addView(loadLayout);
		setOrientation(LinearLayout.VERTICAL);
		int padding = mLayoutWidth * 40 / 600;
		setPadding(0, padding, 0, padding);
		setBackgroundDrawable(new RoundCorner(context, -219222290));
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The minimum width equals the base width, so the card is never narrower than that even
		// with short text.
		setMinimumWidth(mLayoutWidth);
	}

	private LinearLayout createLoadLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		titleView = createTitleView(context);

		layout.addView(createLoadingImage(context));
		layout.addView(titleView);
		return layout;
	}

	private ImageView createLoadingImage(Context context) {
		ImageView loadingImage = new ImageView(context);
		loadingImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
		// The animation starts as soon as the image is built, so the icon spins from construction
		// onward.
		loadingImage.startAnimation(new LoadingAnimation(context));
		LinearLayout.LayoutParams lyImage =
				new LinearLayout.LayoutParams(mLayoutWidth * 30 / 600, mLayoutWidth * 30 / 600);
		// A right margin of 20/600 of the width separates the icon from the status text.
		lyImage.rightMargin = mLayoutWidth * 20 / 600;
		loadingImage.setLayoutParams(lyImage);
		return loadingImage;
	}

	private TextView createTitleView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setTextColor(-12500671);
		// The status text starts with the gtako_logging string, and setTitleText replaces it.
		textView.setText(Tools.getString(context, "gtako_logging"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
		return textView;
	}

	private LinearLayout createAccountLayout(Context context) {
		LinearLayout nameLayout = new LinearLayout(context);
		mAccountText = new CustomTextView(context);
		mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
		mAccountText.setTextColor(-628715);
		// The account name stays on one line, and long names are cut with an ellipsis at the end.
		mAccountText.setSingleLine(true);
		mAccountText.setEllipsize(TextUtils.TruncateAt.END);
		nameLayout.addView(mAccountText);
		return nameLayout;
	}

	public void setAccountText(String text) {
		mAccountText.setText(text);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * Hiding uses GONE, which removes the whole account row and its space, so the loading row
	 * moves up.
	 */
	public void setAccountVisibility(boolean visibility) {
		accountLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
}
