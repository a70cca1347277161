/*
 * Builds a row with an optional alert icon and a small text line, where part of the text, measured
 * from its end, becomes an underlined tappable link. The three convenience constructors store the
 * text, offsets and colors in init and then build both views; setSpannableText reads those fields
 * to place the link. A tap on the link is passed to whatever listener is set when the tap happens.
 * The AttributeSet constructor does not call init, so it adds no children and leaves tips empty.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.OnMagicTextClickListener;

public class MagicTipsView extends LinearLayout {
	private OnMagicTextClickListener magicTextClickListener;
	private ImageView mLogoImage;
	private String tips = "";
	private int start, end, colorNormal, colorLight;

	/**
	 * Only calls the superclass. mLogoImage stays null and no text view is created.
	 */
	public MagicTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MagicTipsView(Context context, String name, int start, int end) {
		super(context);
		// Uses the default normal and highlight colors and shows the icon.
		init(context, name, start, end, 0xffee555a, 0xffff9b00, true);
	}

	public MagicTipsView(Context context, String name, int start, int end, int colorNormal, int colorLight) {
		super(context);
		init(context, name, start, end, colorNormal, colorLight, true);
	}

	public MagicTipsView(Context context, String name, int start, int end, int colorNormal, int colorLight, Boolean showIcon) {
		super(context);
		init(context, name, start, end, colorNormal, colorLight, showIcon);
	}

	/**
	 * showIcon is unboxed, so it must not be null. When false, the icon is not added and both right
	 * margins stay 0.
	 */
	private void init(final Context context, String name, int start, int end, int colorNormal, int colorLight, Boolean showIcon) {
		tips = name;
		this.start = start;
		this.end = end;
		this.colorNormal = colorNormal;
		this.colorLight = colorLight;
		// The icon is 10dp square with a 26dp left margin even when hidden; the 10dp right margin
		// separates it from the text only when it is shown.
		LinearLayout.LayoutParams mLogoParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 10), LayoutUtils.dpToPx(context, 10));
		mLogoParams.leftMargin = LayoutUtils.dpToPx(context, 26);
		if (showIcon) {
			mLogoParams.rightMargin = LayoutUtils.dpToPx(context, 10);
		}
		mLogoParams.topMargin = LayoutUtils.dpToPx(context, 4);
		// The icon is built even when showIcon is false, so setLogoImg and setNoTipImage still
		// have a view to act on.
		mLogoImage = createLogo(context);
		mLogoImage.setLayoutParams(mLogoParams);

		LinearLayout.LayoutParams mTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (showIcon) {
			mTextParams.rightMargin = LayoutUtils.dpToPx(context, 26);
		}
		mTextParams.topMargin = LayoutUtils.dpToPx(context, 2);

		TextView tv = new TextView(context);
		tv.setTextColor(colorNormal);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		setSpannableText(tv, context);
		if (showIcon) {
			addView(mLogoImage);
		}
		addView(tv, mTextParams);
	}

	private ImageView createLogo(Context context) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		// Loads the default alert drawable by name; setLogoImg can swap it later.
		image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_alert"));
		return image;
	}

	/**
	 * Works when called again with another TextView: the span reads tips, start, end and
	 * colorLight as they are now.
	 */
	public void setSpannableText(TextView tv, Context context) {
		SpannableString spannableString = new SpannableString(tips);

		ClickableSpan recoverTipsClick = new ClickableSpan() {
			@Override
			public void onClick(View tv) {
				// A tap before setOnMagicClickListener is called does nothing; the field is read
				// at tap time, so a later listener still takes effect.
				if (magicTextClickListener != null) {
					magicTextClickListener.onClick(tv);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Gives the linked part colorLight instead of the default link color; the rest of
				// the text keeps colorNormal.
				ds.setColor(colorLight);
				ds.setUnderlineText(true);
			}
		};
		// start and end count back from the end of the text, so 0 <= end <= start <= tips.length()
		// must hold or setSpan throws. For example, "Forgot? Recover" (length 15) with start 7 and
		// end 0 gives span 8..15, which links "Recover".
		spannableString.setSpan(recoverTipsClick, tips.length() - start, tips.length() - end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
		// highlight hides the press background.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setHighlightColor(Color.TRANSPARENT);
		tv.setText(spannableString);
	}

	public void setLogoImg(Context context, String picName) {
		mLogoImage.setImageDrawable(DrawableUtils.getDrawable(context, picName));
	}

	public void setNoTipImage() {
		// GONE, not INVISIBLE, so the icon and its margins stop taking space.
		mLogoImage.setVisibility(View.GONE);
	}

	public void setOnMagicClickListener(OnMagicTextClickListener listener) {
		magicTextClickListener = listener;
	}
}
