/*
 * Builds a white, rounded, self-contained panel with a title bar, a warning message, a two-button
 * row and a thin orange strip along the bottom. Unlike the ParentFrameLayout screens, it builds
 * everything in its constructor through init, so its setters work as soon as the object exists.
 * Callers wire the left and right buttons through the setters and may replace the right button's
 * label.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;

public class PerSDCardLayout extends RelativeLayout {
    private BtnLayout mBtnLayout;

    public PerSDCardLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * init is public. Each call appends another complete panel to this RelativeLayout and rebinds
     * mBtnLayout to the newest button row, so the setters then affect only the last panel built.
     */
    public void init(Context context) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setBackVisibility(false);
        titleLayout.setCloseVisibility(false);
        titleLayout.setTitleText(Tools.getString(context, "gtako_per_tip"));
        // The title bar takes the full width at a fixed 58dp height, with both its back and close
        // controls hidden.
        LinearLayout.LayoutParams titleLa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 58));
        TextView textView = createContentTextView(context);
        //创建两个按钮
        mBtnLayout = new BtnLayout(context, LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 20));
        mBtnLayout.setLeftText(Tools.getString(context, "gtako_per_continue"));
        mBtnLayout.setLeftTextColor(0xffff9b00);
        mBtnLayout.setRightText(Tools.getString(context, "gtako_per_cancel"));
        LinearLayout.LayoutParams btnLa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The button row sits 40dp below the message and 36dp above the bottom strip.
        btnLa.topMargin = LayoutUtils.dpToPx(context, 40);
        btnLa.bottomMargin = LayoutUtils.dpToPx(context, 36);

        View view = new View(context);
        view.setBackgroundColor(0xffff9b00);
        // This drawable replaces the plain color set just before it, so the strip draws as the
        // RoundCorner background in the same orange.
        view.setBackgroundDrawable(new RoundCorner(context, 0xffff9b00, 4, 0));
        // The strip is 3dp high and spans the panel width minus 8dp on each side.
        LinearLayout.LayoutParams bottomLineLa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 3));
        bottomLineLa.leftMargin = LayoutUtils.dpToPx(context, 8);
        bottomLineLa.rightMargin = LayoutUtils.dpToPx(context, 8);

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(titleLayout, titleLa);
        parentLayout.addView(textView);
        parentLayout.addView(mBtnLayout, btnLa);
        parentLayout.addView(view, bottomLineLa);
        addView(parentLayout);
    }

    private TextView createContentTextView(Context context) {
        LinearLayout.LayoutParams textLa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLa.leftMargin = LayoutUtils.dpToPx(context, 20);
        textLa.rightMargin = LayoutUtils.dpToPx(context, 20);
        CustomTextView textView = new CustomTextView(context);
        // The message is capped at four lines; any text beyond that is not shown, and the centered
        // gravity balances shorter lines.
        textView.setMaxLines(4);
        textView.setText(Tools.getString(context, "gtako_per_sdcard_warning"));
        textView.setTextColor(0xff333333);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textLa);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        RoundCorner drawable = new RoundCorner(context, Color.WHITE);
        linearLayout.setBackground(drawable);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(parentLp);
        return linearLayout;
    }

    /**
     * The left button carries the continue label in orange, and this listener attaches to that
     * button.
     */
    public void setLeftButtonListener(OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    /**
     * Overrides the cancel label set in init; only the right button's text can be changed after
     * construction.
     */
    public void setRightText(String content) {
        mBtnLayout.setRightText(content);
    }


}
