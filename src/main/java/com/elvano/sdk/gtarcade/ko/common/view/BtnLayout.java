/*
 * Provides a horizontal pair of fixed-size buttons, centered in a row that stretches to the parent
 * width with 28dp side margins. The left button is a transparent rounded outline with a 1dp orange
 * stroke, and the right button is a filled orange rounded shape. Callers set text, colour and
 * listener for each side through the setters, and can hide either button or switch its enabled and
 * selected states together.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

public class BtnLayout extends LinearLayout {

    private Button mLeftButton;
    private Button mRightButton;

    public BtnLayout(Context context) {
        // The default corner radius is 20dp converted to pixels, so round in the other
        // constructors is a pixel value passed straight to RoundCorner.
        this(context, 0, LayoutUtils.dpToPx(context, 20));
    }

    public BtnLayout(Context context, int round) {
        this(context, 0, round);
    }

    /**
     * margin is the left margin, in pixels, placed before the right button; a value of 0 or less
     * leaves no gap.
     */
    public BtnLayout(Context context, int margin, int round) {
        super(context);
        init(context, margin, round);
    }

    private void init(Context context, int margin, int round) {
        int strokeWidth = LayoutUtils.dpToPx(context, 1);
        // outlined button
        mLeftButton = createButton(context,
                DrawableUtils.newSelector(new RoundCorner(Color.TRANSPARENT, round, strokeWidth, 0xffff9b00),
                        new RoundCorner(Color.TRANSPARENT, round, strokeWidth, 0xffff9b00)), 0);

        // filled button, grey when disabled
        mRightButton = createButton(context,
                DrawableUtils.newSelector(new RoundCorner(0xffff9b00, round), new RoundCorner(0xffff9b00, round), null, new RoundCorner(0xff9b9b9b, round)), margin);

        addView(mLeftButton);
        addView(mRightButton);
        // These params only take effect inside a LinearLayout parent, and a parent that adds this
        // view with its own params replaces them.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = LayoutUtils.dpToPx(context, 28);
        params.rightMargin = LayoutUtils.dpToPx(context, 28);
        setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Each button is 125dp by 40dp, with bold white 16sp text that wraps to two lines and then
     * ends with an ellipsis. Padding is cleared so the text can use the whole shape.
     */
    private Button createButton(Context context, Drawable drawable, int margin) {
        UnClickableBtn btn = new UnClickableBtn(context);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(16);
        btn.setMaxLines(2);
        btn.setEllipsize(TextUtils.TruncateAt.END);
        btn.setBackgroundDrawable(drawable);
        btn.setPadding(0, 0, 0, 0);
        btn.getPaint().setFakeBoldText(true);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 125), LayoutUtils.dpToPx(context, 40));
        if (margin > 0) {
            params.leftMargin = margin;
        }
        params.topMargin = LayoutUtils.dpToPx(context, 0);
        btn.setGravity(Gravity.CENTER);
        btn.setLayoutParams(params);
        return btn;
    }

    public void setLeftText(String str) {
        mLeftButton.setText(str);
    }

    public void setLeftTextColor(int nColor) {
        mLeftButton.setTextColor(nColor);
    }

    public void setLeftButtonListener(OnClickListener l) {
        mLeftButton.setOnClickListener(l);
    }

    public void setLeftDrawable(Drawable drawable) {
        mLeftButton.setBackgroundDrawable(drawable);
    }

    public void setRightText(String str) {
        mRightButton.setText(str);
    }

    public void setRightTextColor(int nColor) {
        mRightButton.setTextColor(nColor);
    }

    public void setRightButtonListener(OnClickListener l) {
        mRightButton.setOnClickListener(l);
    }

    public Button getRightButton() {
        if (mRightButton != null) {
            return mRightButton;
        }
        return null;
    }

    /**
     * GONE frees the hidden button's space, so with CENTER gravity the remaining button moves to
     * the middle of the row.
     */
    public void setVisible(boolean isShowLeft, boolean isShowRight) {
        mLeftButton.setVisibility(isShowLeft ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(isShowRight ? VISIBLE : GONE);
    }

    /**
     * Switches selected and enabled together so the selector backgrounds follow the state, and a
     * disabled button also stops receiving clicks. This overload leaves View's own clickable flag
     * untouched.
     */
    public void setClickable(boolean left, boolean right) {
        mLeftButton.setSelected(left);
        mLeftButton.setEnabled(left);
        mRightButton.setSelected(right);
        mRightButton.setEnabled(right);
    }
}
