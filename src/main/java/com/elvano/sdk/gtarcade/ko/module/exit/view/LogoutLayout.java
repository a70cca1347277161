/*
 * Builds a fixed-size logout confirmation card directly in the constructor: a title bar, a centred
 * two-line message, a cancel/confirm button row and a thin accent bar at the bottom. All of them
 * are stacked in a white rounded vertical column that is added to this RelativeLayout. Because
 * init runs during construction, every field is ready when the constructor returns. The public
 * setters then let callers retitle the card, replace the message and button labels, and attach
 * click handlers to the two buttons.
 */
package com.elvano.sdk.gtarcade.ko.module.exit.view;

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

public class LogoutLayout extends RelativeLayout {
    private BtnLayout mBtnLayout;
    private TitleLayout mTitleLayout;
    private TextView mDescTextView;

    public LogoutLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * The column is 210dp tall and its children fill it exactly: 58 title + 40 message + 35 margin
     * + 40 buttons + 34 margin + 3 bar = 210dp, so growing any child or margin clips the bar at
     * the bottom. init is public, and a second call would add another card and repoint the fields
     * at the new views.
     */
    public void init(Context context) {

        // Kept in fields so setTitleText and setDescText can change these views after
        // construction.
        TitleLayout titleLayout = mTitleLayout = new TitleLayout(context);
        titleLayout.setBackVisibility(false);
        titleLayout.setCloseVisibility(false);//隐藏关闭按钮
        titleLayout.setTitleText(Tools.getString(context, "gtako_logout"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 58));


        TextView descTextView = mDescTextView = createContentTextView(context);

        mBtnLayout = new BtnLayout(context, LayoutUtils.dpToPx(context, 24),
            LayoutUtils.dpToPx(context, 20));
        mBtnLayout.setLeftText(Tools.getString(context, "gtako_logout_cancel"));
        mBtnLayout.setLeftTextColor(0xFFFF9B00);
        mBtnLayout.setRightText(Tools.getString(context, "gtako_confirm"));

        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LayoutUtils.dpToPx(context, 40));
        btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, 35);
        btnLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 34);


        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFFF9B00);
        // This rounded drawable replaces the plain colour set on the line above, using the same
        // colour as the left button label.
        bottomLine.setBackgroundDrawable(new RoundCorner(context, 0xFFFF9B00, 4, 0));
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 3));
        lineLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 8);
        lineLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 8);

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(titleLayout, layoutParams);
        parentLayout.addView(descTextView);
        parentLayout.addView(mBtnLayout, btnLayoutParams);
        parentLayout.addView(bottomLine, lineLayoutParams);

        addView(parentLayout);
    }

    /**
     * The message box is a fixed 40dp high with 20dp side margins, centred and limited to two
     * lines, so any text passed to setDescText that needs more than two lines is cut off.
     */
    private TextView createContentTextView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 40));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);

        CustomTextView contentTextView = new CustomTextView(context);
        contentTextView.setMaxLines(2);
        contentTextView.setText(Tools.getString(context, "gtako_logout_account"));
        contentTextView.setTextColor(0xFF333333);
        contentTextView.setTextSize(14);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setLayoutParams(layoutParams);
        return contentTextView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackground(new RoundCorner(context, Color.WHITE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context,210));
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    public void setTitleText(String title) {
        mTitleLayout.setTitleText(title);
    }

    public void setDescText(String desc) {
        mDescTextView.setText(desc);
    }

    /**
     * Overwrites both labels chosen in init; the left label keeps the colour set there.
     */
    public void setButtonText(String left, String right) {
        mBtnLayout.setLeftText(left);
        mBtnLayout.setRightText(right);
    }
}
