/*
 * Builds a white row with a square check control at the start, a dark label beside it, an optional
 * red note just after the label, and a trailing slot that shows either an arrow icon or an
 * underlined orange link. The tag passed in decides which check control is added: a non-empty tag
 * adds the button variant, otherwise the real CheckBox. Each public setter forwards to one child,
 * except the trailing pair, which are shown and wired together.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class CheckBoxLayout extends RelativeLayout {
    /**
     * Public so callers can reach the link directly; it shares the trailing slot with mRightIcon.
     */
    public CustomTextView mEndText;
    private CheckBox mCheckBox;

    private TextView mLeftText;

    private TextView mRightText;

    public ImageView mRightIcon;

    /**
     * Id given to the label so the red note can anchor to it with RIGHT_OF.
     */
    private final int ID_TEXT = 1;
    /**
     * When non-empty, init adds mButtonBox instead of mCheckBox, so each constructor sets it
     * before calling init.
     */
    private String buttonTag = "";

    public Button getButtonBox() {
        return mButtonBox;
    }

    private Button mButtonBox;

    /**
     * Defaults to a 16dp box and a 6dp gap, so the label starts 22dp from the content edge.
     */
    public CheckBoxLayout(Context context) {
        super(context);
        this.buttonTag = "";
        init(context, 16, 6);
    }

    public CheckBoxLayout(Context context, int boxSize, int leftMargin) {
        super(context);
        this.buttonTag = "";
        init(context, boxSize, leftMargin);
    }

    public CheckBoxLayout(Context context, int boxSize, int leftMargin, String buttonTag) {
        super(context);
        this.buttonTag = buttonTag;
        init(context, boxSize, leftMargin);
    }

    /**
     * Both check controls are always created, so every setter has a target, but only one of them
     * is attached to the layout.
     */
    private void init(Context context, int boxSize, int leftMargin) {
        mCheckBox = createBox(context, boxSize);
        mButtonBox = createButtonBox(context, boxSize);
        // The label's margin is measured from the content edge, so it is box size plus gap: with
        // the defaults, 16 + 6 gives a 22dp margin that clears the box.
        mLeftText = createLeftTextView(context, boxSize + leftMargin);
        mRightText = createRightTextView(context);
        mRightIcon = createRightIcon(context);
        mEndText = createEndText(context);

        if (!TextUtils.isEmpty(buttonTag)) {
            addView(mButtonBox);
        } else {
            addView(mCheckBox);
        }
        addView(mLeftText);
        addView(mRightText);
        addView(mRightIcon);
        addView(mEndText);

        // 25dp of horizontal padding on both sides; the box, the label margin and the trailing
        // slot are all placed inside it.
        int padding = LayoutUtils.dpToPx(context, 25);
        setPadding(padding, 0, padding, 0);
        // RelativeLayout applies this to children that have no vertical rule of their own, which
        // centres the box and the label vertically.
        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundColor(Color.WHITE);
    }

    private CheckBox createBox(Context context, int size) {
        CheckBox checkBox = new CheckBox(context);
        // A transparent button drawable hides the stock check mark, and the two-state image set as
        // the background draws the box instead; the square size is in dp, converted to pixels
        // below.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackground(DrawableUtils.checkDrawable(context, "yz_ic_checkbox_checked", "yz_ic_checkbox_unchecked"));

        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, size), LayoutUtils.dpToPx(context, size));

        checkBox.setLayoutParams(layoutParams);
        return checkBox;
    }

    private Button createButtonBox(Context context, int size) {
        // Uses the same checked and unchecked images as createBox, so both variants look alike.
        Button checkBox = new UnClickableBtn(context);
        checkBox.setBackground(DrawableUtils.checkDrawable(context, "yz_ic_checkbox_checked", "yz_ic_checkbox_unchecked"));

        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, size), LayoutUtils.dpToPx(context, size));

        checkBox.setLayoutParams(layoutParams);
        return checkBox;
    }

    private TextView createLeftTextView(Context context, int leftMargin) {
        CustomTextView leftText = new CustomTextView(context);

        leftText.setTextColor(0xff333333);
        leftText.setTextSize(12);
        // Caps the label at 220dp wide and 30dp tall.
        leftText.setMaxWidth(LayoutUtils.dpToPx(context, 220));
        leftText.setMaxHeight(LayoutUtils.dpToPx(context, 30));
        // Text wider than 220dp is cut with an ellipsis at the end.
        leftText.setEllipsize(TextUtils.TruncateAt.END);
        leftText.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, leftMargin);

        leftText.setLayoutParams(layoutParams);
        leftText.setId(ID_TEXT);
        return leftText;
    }

    private TextView createRightTextView(Context context) {
        CustomTextView rightText = new CustomTextView(context);

        // Hidden until setRightViewVisibility(true); capped at 80dp wide and placed 2dp to the
        // right of the label.
        rightText.setTextColor(0xffee555a);
        rightText.setTextSize(12);
        rightText.setMaxWidth(LayoutUtils.dpToPx(context, 80));
        rightText.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        rightText.setVisibility(View.GONE);
        rightText.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_TEXT);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 2);

        rightText.setLayoutParams(layoutParams);

        return rightText;
    }

    private ImageView createRightIcon(Context context) {
        ImageView rightIcon = new ImageView(context);

        rightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightIcon.setAdjustViewBounds(true);
        rightIcon.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_right_arrows"));
        int padding = LayoutUtils.dpToPx(context, 7);
        // Inside the 20dp square, 14dp of left padding and 7dp top and bottom leave a 6 by 6dp
        // area, and FIT_CENTER scales the arrow into it.
        rightIcon.setPadding(LayoutUtils.dpToPx(context, 14), padding, 0, padding);
        rightIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow and the link both anchor to the parent's end, so they overlap;
        // setRightIconVisibility shows only one of them.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightIcon.setLayoutParams(layoutParams);
        return rightIcon;
    }

    private CustomTextView createEndText(Context context) {
        CustomTextView endText = new CustomTextView(context);

        endText.setTextColor(0xffff9b00);
        endText.setTextSize(10);
        endText.setMaxWidth(LayoutUtils.dpToPx(context, 80));
        endText.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        endText.setEllipsize(TextUtils.TruncateAt.END);
        endText.setText(Tools.getString(context, "closer_look"));
        // Starts hidden like the arrow; both stay hidden until setRightIconVisibility is first
        // called.
        endText.setVisibility(View.GONE);
        endText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        endText.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endText.setLayoutParams(layoutParams);
        return endText;
    }

    /**
     * Has a visible effect only when the layout was built with a non-empty button tag.
     */
    public void setButtonBoxListener(OnClickListener listener) {
        mButtonBox.setOnClickListener(listener);
    }

    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Reads and writes the CheckBox even when the button variant is the one that was added.
     */
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void setLeftViewVisibility(boolean visible) {
        mLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftViewText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftViewText(CharSequence charSequence) {
        mLeftText.setText(charSequence);
    }

    public void setLeftViewTextSize(float sp) {
        mLeftText.setTextSize(sp);
    }

    public void setLeftViewTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    /**
     * Sets synthetic bold on the label's paint rather than changing its typeface.
     */
    public void setLeftViewBoldText(boolean bold) {
        mLeftText.getPaint().setFakeBoldText(bold);
    }

    public void setLeftViewListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setRightViewVisibility(boolean visible) {
        mRightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightViewText(String text) {
        mRightText.setText(text);
    }

    public void setRightViewTextSize(float sp) {
        mRightText.setTextSize(sp);
    }

    public void setRightViewTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightViewBoldText(boolean bold) {
        mRightText.getPaint().setFakeBoldText(bold);
    }

    public void setRightViewListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /**
     * Switches the trailing slot: true shows the arrow and hides the link, false does the reverse,
     * so after any call exactly one of them is visible.
     */
    public void setRightIconVisibility(boolean visible) {
        mRightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEndText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Both views get the same listener, so a tap on whichever one is showing runs the same
     * handler.
     */
    public void setRightIconListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
        mEndText.setOnClickListener(listener);
    }
}
