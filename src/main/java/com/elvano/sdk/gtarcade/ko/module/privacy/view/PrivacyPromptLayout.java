/*
 * Builds a self-contained privacy tip box, fixed at 330x200 dp. It stacks a title, a message
 * TextView, a two-button bar and a 3 dp accent strip on a white rounded background. The
 * constructor builds everything at once, so setContentText and the button setters work right after
 * construction. The isFirst flag chosen at construction decides the left button's label.
 */
package com.elvano.sdk.gtarcade.ko.module.privacy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;

public class PrivacyPromptLayout extends RelativeLayout {
    private BtnLayout mBtnLayout;
    private boolean mIsFirst;
    private TitleLayout titleLayout;
    private TextView mContentLayout;
    /**
     * Id given to the title so the message can be placed BELOW it; it only has to be unique among
     * baseLayout's children.
     */
    private static final int TITLE_ID = 1;

    public PrivacyPromptLayout(Context context, boolean isFirst) {
        super(context);
        // Must be set before createLayout runs, because createLayout reads it to pick the left
        // label.
        this.mIsFirst = isFirst;
        View pop = createLayout(context);
        // The whole box is fixed at 330x200 dp, whatever the message length.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 330)
                , LayoutUtils.dpToPx(context, 200));
        addView(pop, layoutParams);
    }


    public View createLayout(Context context) {
        titleLayout = new TitleLayout(context);
        titleLayout.setBackVisibility(false);
        titleLayout.setCloseVisibility(false);
        titleLayout.setTitleText(Tools.getString(context, "privacy_tips"));
        titleLayout.setId(TITLE_ID);

        // The title band is 58 dp high across the full width.
        RelativeLayout.LayoutParams layoutTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 58));

        RelativeLayout baseLayout = new RelativeLayout(context);
        //内容
        mBtnLayout = new BtnLayout(context, LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 20));
        // For example, isFirst true shows "privacy_go_to_login" and false shows
        // "privacy_still_reject".
        mBtnLayout.setLeftText(Tools.getString(context,
                mIsFirst ? "privacy_go_to_login" : "privacy_still_reject"));
        mBtnLayout.setLeftTextColor(0xFFFF9B00);
        mBtnLayout.setRightText(Tools.getString(context, "privacy_agree"));

        //布局整理
        RelativeLayout.LayoutParams layoutBtnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The button bar sits 10 dp above the bottom, which leaves room for the 3 dp strip under
        // it.
        layoutBtnParams.bottomMargin = LayoutUtils.dpToPx(context, 10);

        //提示消息
        mContentLayout = new TextView(context);
        mContentLayout.setTextColor(Color.BLACK);
        mContentLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The message wraps its content, is centred and sits 10 dp below the title, with 20 dp
        // margins that limit the width of long text.
        RelativeLayout.LayoutParams layoutParamsContent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsContent.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParamsContent.rightMargin = LayoutUtils.dpToPx(context, 20);
        layoutParamsContent.topMargin = LayoutUtils.dpToPx(context, 10);
        layoutParamsContent.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsContent.addRule(RelativeLayout.BELOW, TITLE_ID);

        View view = new View(context);
        view.setBackgroundColor(0xFFFF9B00);
        RoundCorner bottomLineBackground = new RoundCorner(context, 0xFFFF9B00, 4, 0);
        view.setBackgroundDrawable(bottomLineBackground);
        // A 3 dp strip across the bottom edge, inset 8 dp on each side, drawn with a RoundCorner
        // in the accent colour.
        RelativeLayout.LayoutParams viewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 3));
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewParams.leftMargin = LayoutUtils.dpToPx(context, 8);
        viewParams.rightMargin = LayoutUtils.dpToPx(context, 8);

        // Children are added in this order, so each one draws over the ones before it where they
        // overlap.
        baseLayout.addView(titleLayout, layoutTitleParams);
        baseLayout.addView(mContentLayout, layoutParamsContent);
        baseLayout.addView(mBtnLayout, layoutBtnParams);
        baseLayout.addView(view, viewParams);
        baseLayout.setBackground(new RoundCorner(context, Color.WHITE));
        return baseLayout;
    }


    public void setBtnLeftOnClickListener(View.OnClickListener listener) {
        if (mBtnLayout == null) {
            return;
        }
        mBtnLayout.setLeftButtonListener(listener);

    }


    /**
     * Null only if called before createLayout; after construction the text is always set.
     */
    public void setContentText(String content) {
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.setText(content);
    }

    public void setBtnRightOnClickListener(View.OnClickListener listener) {
        if (mBtnLayout == null) {
            return;
        }
        mBtnLayout.setRightButtonListener(listener);
    }
}
