/*
 * Builds a two-button bar with a 1px horizontal line on top and a 1px vertical divider between
 * equally weighted left and right buttons. All sizes scale with LayoutUtils.getLayoutWidth against
 * a 600-unit base, so init must set mLayoutWidth before createButton reads it. Callers set text,
 * listeners and visibility per button afterwards.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.BottomRoundCorner;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

public class PerSDCardButton extends LinearLayout {
	private Button mLeftButton, mRightButton;
	private int mLayoutWidth;

	public PerSDCardButton(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// -1 asks init for the scaled default top margin.
		init(context, -1);
	}

	public PerSDCardButton(Context context, int topMargin) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		init(context, topMargin);
	}

	private void init(final Context context, int topMargin) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// Only negative values take the default, so 0 keeps no margin. For a layout width of 900,
		// the default is 900*20/600 = 30 and the bar height is 900*94/600 = 141, using integer
		// division.
		if (topMargin < 0) {
			topMargin = mLayoutWidth * 20 / 600;
		}
		LinearLayout buttonRow = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
		layoutParams.topMargin = topMargin;
		// These params, with the scaled height and top margin, go on this view itself; buttonRow
		// is added with default params.
		setLayoutParams(layoutParams);
		Drawable leftbg = DrawableUtils.newSelector(new RoundCorner(context, Color.WHITE), new BottomRoundCorner(context, 0xffdedcdc, true));
		Drawable rightbg = DrawableUtils.newSelector(new RoundCorner(context, Color.WHITE), new BottomRoundCorner(context, 0xffdedcdc, false));
		// The left and right backgrounds differ only in the boolean passed to BottomRoundCorner.
		mLeftButton = createButton(context, leftbg, 0);
		mRightButton = createButton(context, rightbg, 0);
		TextView line = createLine(context);
		buttonRow.addView(mLeftButton);
		buttonRow.addView(line);
		buttonRow.addView(mRightButton);
		addView(createH(context));
		addView(buttonRow);
	}

	private Button createButton(Context context, Drawable background, int leftRightPadding) {
		Button button = new CustomButton(context);
		button.setTextColor(0xffff9b00);
		// The text size is in pixels and scales with width: 600 gives 38px and 900 gives 57px.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		button.setBackgroundDrawable(background);
		button.setGravity(Gravity.CENTER);
		int verticalPadding = mLayoutWidth * 20 / 600;
		button.setPadding(0, verticalPadding, 0, verticalPadding);
		// Weight 1 with width 0 splits the row, so hiding one button through setVisible lets the
		// other fill the width.
		LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		button.setLayoutParams(params);
		return button;
	}

	public void setLeftText(String text) {
		mLeftButton.setText(text);
	}

	public void setRightText(String text) {
		mRightButton.setText(text);
	}

	public void setLeftButtonListener(OnClickListener leftListener) {
		mLeftButton.setOnClickListener(leftListener);
	}

	public void setRightButtonListener(OnClickListener rightListener) {
		mRightButton.setOnClickListener(rightListener);
	}

	public void setVisible(boolean isleftShow, boolean isRightShow) {
		mLeftButton.setVisibility(isleftShow ? View.VISIBLE : View.GONE);
		// GONE frees the space, but the divider line stays in place.
		mRightButton.setVisibility(isRightShow ? View.VISIBLE : View.GONE);
	}
	
	private TextView createLine(Context context) {
		// The widths here and in createH are raw pixels, not dp.
		LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
		CustomTextView line = new CustomTextView(context);
		line.setGravity(Gravity.CENTER);
		line.setBackgroundColor(0xFFB5B3B4);
		line.setLayoutParams(params);
		return line;
	}
	
	private TextView createH(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		CustomTextView line = new CustomTextView(context);
		line.setGravity(Gravity.CENTER);
		line.setBackgroundColor(0xFFB5B3B4);
		line.setLayoutParams(params);
		return line;
	}
}
