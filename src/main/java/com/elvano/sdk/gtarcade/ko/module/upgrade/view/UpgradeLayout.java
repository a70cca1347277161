/*
 * Builds the body of the account-upgrade screen and returns it to ParentFrameLayout. It sets the
 * title, hides the back control, and stacks three views in a vertical LinearLayout: a suggestion
 * text, a one-pixel-high colored divider, and an OAuthUpgradeLayout holding the Google, Facebook
 * and Gtarcade buttons. The three listener setters forward to those buttons. They work only after
 * createLayout has run, because mOAuthLayout is assigned there.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.OAuthUpgradeLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

public class UpgradeLayout extends ParentFrameLayout {

	/**
	 * Null until createLayout runs. The listener setters below dereference it.
	 */
	private OAuthUpgradeLayout mOAuthLayout;

	public UpgradeLayout(Context context) {
		super(context);
	}

	@Override
	public View createLayout(Context context, String... params) {
		setTitleText(Tools.getString(context, "gtako_account_upgrade"));
		setBackVisibility(false);

		TextView textView = createTextViewLayout(context);

		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins go through LayoutUtils.dpToPx, so the spacing scales with screen density. At 2x
		// density, for example, the 30dp top margin becomes 60 px.
		textLayoutParams.topMargin = LayoutUtils.dpToPx(context, 30);
		textLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
		textLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);
		
		View divider = new View(context);
		// The divider is a plain View. The fixed 290dp by 1dp size below makes it a thin
		// horizontal rule.
		divider.setBackgroundColor(0xffffbf5c);
		LinearLayout.LayoutParams dividerLinearLayoutParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 1));
		dividerLinearLayoutParams.topMargin = LayoutUtils.dpToPx(context, 20);
		dividerLinearLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
		dividerLinearLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);

		mOAuthLayout = new OAuthUpgradeLayout(context);

		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only a top margin is set, so the button block spans the full width of the parent.
		buttonLayoutParams.topMargin = LayoutUtils.dpToPx(context, 20);

		// The order of the addView calls sets the top-to-bottom order: text, then divider, then
		// buttons.
		LinearLayout parentLayout = createParentLayout(context);
		parentLayout.addView(textView, textLayoutParams);
		parentLayout.addView(divider, dividerLinearLayoutParams);
		parentLayout.addView(mOAuthLayout, buttonLayoutParams);

		return parentLayout;
	}

	private TextView createTextViewLayout(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setText(Tools.getString(context, "gtako_suggest_account_upgrade"));
		textView.setTextColor(0xff333333);
		textView.setTextSize(14);
		// Text longer than four lines is cut off rather than growing the layout.
		textView.setMaxLines(4);
		return textView;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The container's own params are RelativeLayout params: full width, with the height
		// wrapping the three children.
		linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		return linearLayout;
	}

	/**
	 * Throws NullPointerException if called before createLayout, since mOAuthLayout is still null.
	 */
	public void setGoogleClickListener(View.OnClickListener listener) {
		mOAuthLayout.getGoogleButton().setOnClickListener(listener);
	}

	public void setFacebookClickListener(View.OnClickListener listener) {
		mOAuthLayout.getFacebookButton().setOnClickListener(listener);
	}

	public void setGtarcadeClickListener(View.OnClickListener listener) {
		mOAuthLayout.getGtarcadeButton().setOnClickListener(listener);
	}
}
