/*
 * Shows a scrollable upgrade prompt card whose sizes all scale from the width given by
 * LayoutUtils, using a base of 600 units. The constructor stores the link type and bind flag, then
 * init builds the card: a title with only a close control, a message text, and three link buttons
 * when linkType is nonzero. Type 2 narrows the card to the Facebook button and type 4 to the
 * Google button; both hide the message too. With type 0 the button fields stay null. The show and
 * listener methods need a nonzero type.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;

public class UpgradeTipLayout extends ScrollView {
	private int mLayoutWidth;
	private TitleLayout mTitleLayout;
	private TextView mTextView;
	private View mGtarcadeButton;
	private View mFacebookButton;
	private View mGoogleButton;
	/**
	 * 0 means no buttons are created. 2 and 4 pick a single visible button. Any other nonzero
	 * value shows all three.
	 */
	private int linkType = 0;
	private boolean isBind = false;

	public UpgradeTipLayout(Context context, int type, boolean isBind) {
		super(context);
		this.linkType = type;
		this.isBind = isBind;
		// init reads linkType, so both fields must be assigned before this call.
		init(context);
	}

	private void init(Context context) {
		// Must be set before the layout is built, because every size below is derived from it.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	private View createLinearLayout(Context context) {

		mTitleLayout = new TitleLayout(context);
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setEnableClose(true);
		mTitleLayout.setTitleText(Tools.getString(context,
				"gtako_account_upgrade"));

		mTextView = createTextViewLayout(context);

		LinearLayout linearLayout = createParentLayout(context);
		linearLayout.addView(mTitleLayout);
		linearLayout.addView(mTextView);
		if (linkType != 0) {
			createLinkToButton(linearLayout, context);
		}
		return linearLayout;
	}

	private void createLinkToButton(LinearLayout layout, Context context) {
		mGtarcadeButton = new LinkToButton(context, "yz_ic_gtarcade_new",
				Tools.getString(context, "gtako_gtarcade"));
		mFacebookButton = new LinkToButton(context, "yz_ic_facebook_new",
				Tools.getString(context, "gtako_facebook"));
		mGoogleButton = new LinkToButton(context, "yz_ic_google_new",
				Tools.getString(context, "gtako_google"));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Multiplying before dividing keeps integer precision. A width of 1080 gives 15*1080/600 =
		// 27 px of top margin.
		params.topMargin = 15 * mLayoutWidth / 600;
		// One params object is shared by all three buttons, so each gets the same full width and
		// top gap.
		layout.addView(mGtarcadeButton, params);
		layout.addView(mFacebookButton, params);
		layout.addView(mGoogleButton, params);

		// Only the exact values 2 and 4 narrow the card. Other nonzero types leave all buttons
		// visible.
		if (linkType == 2)
			showFacebook();
		if (linkType == 4)
			showGoogle();
	}

	public void showFacebook() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mGoogleButton.setVisibility(View.GONE);
	}

	public void showGoogle() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mFacebookButton.setVisibility(View.GONE);
	}

	public void showButton(boolean hasGtako, boolean hasFacebook,
			boolean hasGoogle) {
		// A true flag hides its button. For example, showButton(true, false, false) leaves only
		// Facebook and Google visible.
		mGtarcadeButton.setVisibility(hasGtako ? View.GONE : View.VISIBLE);
		mFacebookButton.setVisibility(hasFacebook ? View.GONE : View.VISIBLE);
		mGoogleButton.setVisibility(hasGoogle ? View.GONE : View.VISIBLE);

	}

	private TextView createTextViewLayout(Context context) {
		CustomTextView textView = new CustomTextView(context);
		// The message starts empty. The color and size are set even though no text is given here.
		textView.setText("");
		textView.setTextColor(0xff464646);

		// The size is in raw pixels (COMPLEX_UNIT_PX), not scaled sp. A width of 720 gives 36 px.
		int fontSize = 30 * mLayoutWidth / 600;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		int padding = 20 * mLayoutWidth / 600;
		// Left padding is half the unit and bottom padding is the full unit. With a width of 600
		// that is 10 px left and 20 px bottom.
		textView.setPadding(padding / 2, 0, 0, padding);
		return textView;
	}

	private LinearLayout createParentLayout(Context context) {

		int padding;

		LinearLayout linearLayout = new LinearLayout(context);
		// The card gets a rounded-corner background with a translucent alpha, so it is not fully
		// opaque.
		linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xF2EEEEEE));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		padding = 30 * mLayoutWidth / 600;
		linearLayout.setPadding(padding, 0, padding, padding);

		// FrameLayout params match ScrollView, which is a FrameLayout subclass. The card width
		// equals mLayoutWidth, and side margins of 20 units are added on each side.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mLayoutWidth,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.leftMargin = 20 * mLayoutWidth / 600;
		layoutParams.rightMargin = 20 * mLayoutWidth / 600;

		linearLayout.setLayoutParams(layoutParams);
		return linearLayout;
	}

	/**
	 * Requires a nonzero linkType. Otherwise the button is null and this throws.
	 */
	public void setGtarcadeUpgradeListener(OnClickListener listener) {
		mGtarcadeButton.setOnClickListener(listener);
	}

	public void setFacebookUpgradeListener(OnClickListener listener) {
		mFacebookButton.setOnClickListener(listener);
	}

	public void setGoogleUpgradeListener(OnClickListener listener) {
		mGoogleButton.setOnClickListener(listener);
	}
}
