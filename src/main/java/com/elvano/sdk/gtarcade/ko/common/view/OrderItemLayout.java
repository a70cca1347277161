/*
 * Lays out one list row for an order. The left side is a 150dp column of four text lines: time,
 * order, product name and role name. The right side has a fixed 90dp by 40dp button. A 1dp orange
 * line is drawn below both. The constructor builds everything, so the public text fields and
 * mRightButton are non-null afterwards. Callers fill the text through the setters and control the
 * button through setRightOnClickListener and setClickable.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class OrderItemLayout extends RelativeLayout {
	/**
	 * Assigned by createOrderInfo during construction; they can also be set directly, as the
	 * setters do.
	 */
	public CustomTextView timeText, orderText, productNameText, roleNameText;
	private OnClickListener rightOnClickListener;
	public Button mRightButton;

	public OrderItemLayout(Context context) {
		super(context);
		LinearLayout mOrderInfoLayout = createOrderInfo(context);
		// The 60dp minimum height keeps the column from collapsing when the text lines are empty.
		mOrderInfoLayout.setMinimumHeight(LayoutUtils.dpToPx(context, 60));
		LayoutParams mOrderInfoLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 150), LayoutParams.WRAP_CONTENT);
		mOrderInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// CENTER_IN_PARENT centers the column vertically in the row, while ALIGN_PARENT_LEFT pins
		// it to the left edge.
		mOrderInfoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mOrderInfoLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 10);
		mOrderInfoLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 10);

		mRightButton = createButton(context);
		LayoutParams mRightButtonParam = new LayoutParams(LayoutUtils.dpToPx(context, 90), LayoutUtils.dpToPx(context, 40));
		mRightButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// With 10dp of row top padding, the 20dp top margin places the 40dp button from 30dp to
		// 70dp, which ends at the divider.
		mRightButtonParam.topMargin = LayoutUtils.dpToPx(context, 20);
		mRightButtonParam.rightMargin = LayoutUtils.dpToPx(context, 10);

		View mViewDividingLine = new View(context);
		mViewDividingLine.setBackgroundColor(0xffff9b00);
		LayoutParams mViewDividingLineParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 1));
		// The 70dp top margin, plus the 10dp top padding, puts the 1dp divider 80dp below the top
		// of the row.
		mViewDividingLineParam.topMargin = LayoutUtils.dpToPx(context, 70);

		addView(mRightButton, mRightButtonParam);
		addView(mOrderInfoLayout, mOrderInfoLayoutParams);
		addView(mViewDividingLine, mViewDividingLineParam);
		// Uses AbsListView.LayoutParams because the row is meant to be a child of a list view.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		setPadding(0, LayoutUtils.dpToPx(context, 10), 0, 0);
	}

	private LinearLayout createOrderInfo(Context context) {
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundColor(Color.TRANSPARENT);

		// Sizes are in sp through setTextSize(float). Each line is capped at 150dp, the same as
		// the column width, so long text wraps instead of widening the column.
		timeText = new CustomTextView(context);
		timeText.setTextSize(9);
		timeText.setTextColor(0xff888888);
		timeText.setGravity(Gravity.START);
		timeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		orderText = new CustomTextView(context);
		orderText.setTextSize(9);
		orderText.setTextColor(0xff888888);
		orderText.setGravity(Gravity.START);
		orderText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		productNameText = new CustomTextView(context);
		productNameText.setTextSize(12);
		productNameText.setTextColor(Color.BLACK);
		productNameText.setGravity(Gravity.START);
		productNameText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		roleNameText = new CustomTextView(context);
		roleNameText.setTextSize(9);
		roleNameText.setTextColor(Color.BLACK);
		roleNameText.setGravity(Gravity.START);
		roleNameText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		linearlayout.addView(timeText);
		linearlayout.addView(orderText);
		linearlayout.addView(productNameText);
		linearlayout.addView(roleNameText);
		linearlayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearlayout;
	}

	private Button createButton(Context context) {
		Button button = new UnClickableBtn(context);
		button.setTextSize(14);
		button.setTextColor(Color.WHITE);
		// The label comes from the string key "replenishment_order" through Tools.getString.
		button.setText(Tools.getString(context, "replenishment_order"));
		button.getPaint().setFakeBoldText(true);
		// The rounded backgrounds come from DrawableUtils.newSelector; the third state drawable is
		// passed as null.
		button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(0xFFF9A11B, LayoutUtils.dpToPx(context, 2)), new RoundCorner(0xFFFFA72B,
				LayoutUtils.dpToPx(context, 2)), null, new RoundCorner(0xFF9B9B9B, LayoutUtils.dpToPx(context, 2))));
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, LayoutUtils.dpToPx(context, 2), 0, 0);
		return button;
	}

	public void setTimeText(String proText) {
		timeText.setText(proText);
	}

	public void setOrderText(String orderText) {
		this.orderText.setText(orderText);
	}

	public void setProductText(String productText) {
		productNameText.setText(productText);
	}

	public void setRoleNameText(String roleNameText) {
		this.roleNameText.setText(roleNameText);
	}

	/**
	 * The listener is stored as well as set, so getRightOnClickListener can return it.
	 */
	public void setRightOnClickListener(OnClickListener onClickListener) {
		rightOnClickListener = onClickListener;
		mRightButton.setOnClickListener(rightOnClickListener);
	}

	@Override
	public void setClickable(boolean clickable) {
		mRightButton.setSelected(clickable);
		mRightButton.setEnabled(clickable);
	}

	/**
	 * Returns the listener last passed to setRightOnClickListener, or null if none was set.
	 */
	public OnClickListener getRightOnClickListener() {
		return rightOnClickListener;

	}
}
