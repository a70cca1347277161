/*
 * Lays out a row on a white background with 25dp side padding. It holds a square checkbox on the
 * left, a text right after it and an optional underlined orange text pinned to the end. The
 * checkbox width and the gap are given in dp and decide where the left text starts. The public
 * methods forward to the three child views: the check state and its listener, and the text, size,
 * colour, boldness, visibility and click listener of each text.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

public class CheckBoxContentLayout extends RelativeLayout {

    private CheckBox mCheckBox;//checkbox
    private TextView mLeftText;//left text content
    private TextView mRightText;//right text
    private final int ID_TEXT = 1;

    public CheckBoxContentLayout(Context context) {
        // Defaults are a 16dp checkbox and a 6dp gap, so the left text starts 22dp after the
        // padding.
        this(context, 16, 6);
    }

    public CheckBoxContentLayout(Context context, int checkBoxWidth, int margin) {
        super(context);
        init(context, checkBoxWidth, margin);
    }

    /**
     * The right text is added before the left text, so where the two overlap the left text is
     * drawn on top. CENTER_VERTICAL gravity centers children that have no vertical rule of their
     * own, such as the left text.
     */
    private void init(Context context, int checkBoxWidth, int margin) {
        mCheckBox = createBox(context, checkBoxWidth);
        mLeftText = createLeftTextView(context, checkBoxWidth + margin);
        mRightText = createRightTextView(context);
        addView(mCheckBox);
        addView(mRightText);
        addView(mLeftText);
        int padding = LayoutUtils.dpToPx(context, 25);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    private CheckBox createBox(Context context, int checkBoxWidth) {
        CheckBox checkBox = new CheckBox(context);
        // The button drawable is hidden and the background shows both states, so the checkbox
        // images fill the whole square at the given size.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackground(DrawableUtils.checkDrawable(context, "yz_ic_checkbox_checked", "yz_ic_checkbox_unchecked"));
        // checkBoxWidth is in dp and sets both sides, so the box is always square.
        android.widget.RelativeLayout.LayoutParams checkBoxParams = new android.widget.RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, checkBoxWidth),
                LayoutUtils.dpToPx(context, checkBoxWidth));
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        checkBox.setLayoutParams(checkBoxParams);
        return checkBox;
    }

    /**
     * margin arrives as checkBoxWidth plus the gap, still in dp, and is converted here; for
     * example, 16 + 6 gives a 22dp left margin.
     */
    private TextView createLeftTextView(Context context, int margin) {
        CustomTextView textView = new CustomTextView(context);
        textView.setTextColor(0xff333333);
        textView.setTextSize(LayoutUtils.PxToDp(context, LayoutUtils.spToPx(context, 10.0F)));
        // Width is capped at 220dp and height at 34dp, and text that runs past the end is
        // ellipsized.
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 220));
        textView.setMaxHeight(LayoutUtils.dpToPx(context, 34));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        android.widget.RelativeLayout.LayoutParams textParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = LayoutUtils.dpToPx(context, margin);
        textView.setLayoutParams(textParams);
        textView.setId(ID_TEXT);
        return textView;
    }

    private TextView createRightTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setTextColor(0xffff9b00);
        textView.setTextSize(10);
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 80));
        textView.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Starts hidden; setRightViewText shows it, and setRightViewVisibility can hide it again.
        textView.setVisibility(View.GONE);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        android.widget.RelativeLayout.LayoutParams rightTextParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the end edge and vertically centered, independent of the left text's width.
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        textView.setLayoutParams(rightTextParams);
        return textView;
    }

    private ImageView createRightIcon(Context context) {
        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);
        iconView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_right_arrows"));
        int vPadding = LayoutUtils.dpToPx(context, 7);
        iconView.setPadding(LayoutUtils.dpToPx(context, 14), vPadding, 0, vPadding);
        iconView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightIconParams = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
        rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        iconView.setLayoutParams(rightIconParams);
        return iconView;
    }

    /**
     * The listener fires on user taps, and also on setChecked when the state actually changes.
     */
    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    /**
     * left setting
     */
    public void setLeftViewVisibility(boolean visible) {
        mLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftViewText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftViewText(CharSequence text) {
        mLeftText.setText(text);
    }

    /**
     * The value is applied in scaled pixels, as TextView.setTextSize(float) interprets it.
     */
    public void setLeftViewTextSize(float sp) {
        mLeftText.setTextSize(sp);
    }

    public void setLeftViewTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    /**
     * Fake bold thickens the glyph strokes on the paint itself, without switching to a bold
     * typeface.
     */
    public void setLeftViewBoldText(boolean bBold) {
        mLeftText.getPaint().setFakeBoldText(bBold);
    }

    public void setLeftViewListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /**
     * right setting
     */
    public void setRightViewVisibility(boolean visible) {
        mRightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting any text, including an empty string, also makes the right text visible.
     */
    public void setRightViewText(String text) {
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setRightViewTextSize(float sp) {
        mRightText.setTextSize(sp);
    }

    public void setRightViewTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightViewBoldText(boolean bBold) {
        mRightText.getPaint().setFakeBoldText(bBold);
    }

    public void setRightViewListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
