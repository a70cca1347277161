/*
 * Provides a base dialog frame: a white rounded box 330dp by 310dp holding an optional title bar,
 * a content view and a thin orange divider. The content view comes from subclasses through the
 * createLayout hooks. The constructors call init with the title shown. The setters forward to the
 * TitleLayout built in createParentLayout, so they work only after init has run.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

public class ParentFrameLayout extends RelativeLayout {
	private TitleLayout titleLayout;

	public ParentFrameLayout(Context context) {
		super(context);
		// Runs from the constructor, so a subclass's createLayout override runs before that
		// subclass's own field initializers; those fields still hold default values at that point.
		init(context, true, "");
	}

	public ParentFrameLayout(Context context, String arg) {
		super(context);
		init(context, true, arg);
	}

	/**
	 * args is passed unchanged to createLayout. From the constructors it holds one string, "" by
	 * default.
	 */
	public void init(Context context, boolean show, String... args) {
		addView(createParentLayout(context, show, args));
	}

	private LinearLayout createParentLayout(Context context, boolean show, String... args) {
		titleLayout = new TitleLayout(context);
		titleLayout.setBackVisibility(true);
		titleLayout.setCloseVisibility(true);
		LinearLayout.LayoutParams mTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 58));

		// 添加橙色分隔线
		View mViewDividingLine = new View(context);
		mViewDividingLine.setBackgroundColor(0xffff9b00);
		// The drawable replaces the plain color set just before it.
		mViewDividingLine.setBackgroundDrawable(new RoundCorner(context, 0xffff9b00, 4, 0));
		LinearLayout.LayoutParams mViewDividingLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 3));
		mViewDividingLineParams.leftMargin = LayoutUtils.dpToPx(context, 8);
		mViewDividingLineParams.rightMargin = LayoutUtils.dpToPx(context, 8);

		// 添加第二个View
		View mSecondLayout = createLayout(context, args);
		// createLayout(Context, ...) is tried first and createLayout(String...) only if it returns
		// null. Both base versions return null, so a subclass must override one of them to return
		// a view.
		if (mSecondLayout == null) {
			mSecondLayout = createLayout(args);
		}
		if (mSecondLayout.getLayoutParams() == null)
			mSecondLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));

		LinearLayout mLinearLayout = createLinearLayout(context);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// With show false the title bar is built but not added, yet the setters still act on it.
		if (show) {
			mLinearLayout.addView(titleLayout, mTitleParams);
		}
		// This addView overload applies its own width and height, so the content ends up
		// MATCH_PARENT by 249dp. 58dp of title, 249dp of content and 3dp of divider add up to the
		// 310dp of the box.
		mLinearLayout.addView(mSecondLayout, LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 249));
		mLinearLayout.addView(mViewDividingLine, mViewDividingLineParams);
		return mLinearLayout;
	}

	private LinearLayout createLinearLayout(Context context) {
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams mLinearLayoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 330), LayoutUtils.dpToPx(context, 310));
		mLinearLayoutParams.width = LayoutUtils.dpToPx(context, 330);
		mLinearLayoutParams.height = LayoutUtils.dpToPx(context, 310);
		linearlayout.setLayoutParams(mLinearLayoutParams);

		linearlayout.setBackground(new RoundCorner(context, Color.WHITE));
		return linearlayout;
	}

	public void setCloseVisibility(boolean visibility) {
		titleLayout.setCloseVisibility(visibility);
	}

	public void setCloseClickListener(View.OnClickListener closeOnClickListener) {
		titleLayout.setCloseClickListener(closeOnClickListener);
	}

	public void setCloseImageDrawable(Drawable closeDrawable) {
		titleLayout.setCloseImageDrawable(closeDrawable);
	}

	public void setBackVisibility(boolean visibility) {
		titleLayout.setBackVisibility(visibility);
	}

	public void setTitleTextVisibility(boolean mVisibility) {
		titleLayout.setTitleTextVisibility(mVisibility);
	}

	public void setTitleText(String text) {
		titleLayout.setTitleText(text);
	}

	public void setShowTitleBack(boolean isBack) {
		// Same effect as setBackVisibility.
		titleLayout.setBackVisibility(isBack);
	}

	public void setTitleTextColor(int color) {
		titleLayout.setTitleTextColor(color);
	}

	public void setTitleBackground(Context context, int color, int topRadius, int bottomRadius) {
		titleLayout.setTitleBackground(context, color, topRadius, bottomRadius);
	}

	/**
	 * Hook for subclasses that need a Context; null means "not provided".
	 */
	public View createLayout(Context context, String... args) {
		return null;

	}

	public View createLayout(String... args) {
		return null;
	}
}
