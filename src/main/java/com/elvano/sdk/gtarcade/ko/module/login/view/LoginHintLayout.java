/*
 * Builds a white card with a close icon in the top end corner, an optional bold title, a content
 * text and an optional single action button, all placed by RelativeLayout rules. Each child gets a
 * small fixed id so the next one can be laid out BELOW it, forming the chain close, title,
 * content, button. The title and the button start GONE and are turned on through the setters. The
 * caller supplies the listeners for the close icon and the button.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

//登录提示视图
public class LoginHintLayout extends RelativeLayout {
    /**
     * These ids only need to be unique among this layout's children; the BELOW rules in
     * createTitleTextView, createContentTextView and init refer to them.
     */
    private final int ID_CLOSE = 1; //右上角关闭按钮的id
    private final int ID_TITLE = 2; //标题的id
    private final int ID_CONTENT = 3;//内容的id

    private ImageView mCloseView; //右上角的关闭按钮
    private TextView mTitle; //标题
    private TextView mContentView; //内容
    private BtnLayout mBtnLayout; //按钮

    /**
     * titleMargin and btnMargin are dp values converted to pixels here. rightBtnTextKey is a key passed
     * to Tools.getString, not the button text itself.
     */
    public LoginHintLayout(Context context, int titleMargin, int btnMargin, String rightBtnTextKey) {
        super(context);
        init(context, titleMargin, btnMargin, rightBtnTextKey);
    }

    private void init(Context context, int titleMargin, int btnMargin, String rightBtnTextKey) {
        mCloseView = createCloseView(context);
        mCloseView.setId(ID_CLOSE);
        mTitle = createTitleTextView(context, titleMargin);
        // The title is hidden by default. RelativeLayout follows a GONE anchor's own BELOW rule,
        // so the content then sits directly under the close icon.
        mTitle.setVisibility(GONE);
        mTitle.setId(ID_TITLE);
        mContentView = createContentTextView(context);
        mContentView.setId(ID_CONTENT);
        mBtnLayout = new BtnLayout(context);
        mBtnLayout.setVisible(false, true);
        mBtnLayout.setRightText(Tools.getString(context, rightBtnTextKey));
        // The button stays hidden until setBtnLayoutVisibility(true); only its right button is
        // wired, through setBtnLayoutListener.
        mBtnLayout.setVisibility(GONE);

        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // btnMargin is applied both above and below, so a value of 20 leaves 20 on each side of
        // the button.
        btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, btnMargin);
        btnLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, btnMargin);
        btnLayoutParams.addRule(BELOW, ID_CONTENT);

        addView(mCloseView);
        addView(mTitle);
        addView(mContentView);
        addView(mBtnLayout, btnLayoutParams);
        setBackground(new RoundCorner(context, Color.WHITE));
    }

    private ImageView createCloseView(Context context) {
        // The touch area is 55 by 38. Padding of 20 on the left, top and right and 3 at the bottom
        // leaves 15 by 15 for the icon itself (55 - 40 and 38 - 23).
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 55),
                LayoutUtils.dpToPx(context, 38));
        // ALIGN_PARENT_END pins the icon to the end edge, which follows the layout direction.
        params.addRule(ALIGN_PARENT_END);
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_close"));
        int padding = LayoutUtils.dpToPx(context, 20);
        imageView.setPadding(padding, padding, padding,
                LayoutUtils.dpToPx(context, 3));
        imageView.setLayoutParams(params);
        return imageView;
    }

    private TextView createTitleTextView(Context context, int titleMargin) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // titleMargin sets the distance below the close icon and is converted here, along with the
        // fixed side margins of 20.
        params.topMargin = LayoutUtils.dpToPx(context, titleMargin);
        params.leftMargin = LayoutUtils.dpToPx(context, 20);
        params.rightMargin = LayoutUtils.dpToPx(context, 20);
        params.addRule(BELOW, ID_CLOSE);
        TextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.START);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(15);
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(params);
        return textView;
    }

    private TextView createContentTextView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.leftMargin = LayoutUtils.dpToPx(context, 20);
        params.rightMargin = LayoutUtils.dpToPx(context, 20);
        // The content is anchored to the title; when the title is GONE the anchor passes on to the
        // close icon.
        params.addRule(BELOW, ID_TITLE);
        TextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.START);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(14);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * A close tap does nothing until this is called; the card does not remove itself.
     */
    public void setCloseViewListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    public void setTitleTextVisibility(boolean visible) {
        this.mTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        this.mTitle.setText(text);
    }

    public void setTitleTextGravity(int gravity) {
        this.mTitle.setGravity(gravity);
    }

    public void setTitleTextColor(int color) {
        this.mTitle.setTextColor(color);
    }

    public void setContentTextVisibility(boolean visible) {
        this.mContentView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContentText(String text) {
        this.mContentView.setText(text);
    }

    public void setContentTextGravity(int gravity) {
        this.mContentView.setGravity(gravity);
    }

    public void setContentTextColor(int color) {
        this.mContentView.setTextColor(color);
    }

    /**
     * GONE also removes the button's top and bottom margins from the card's height.
     */
    public void setBtnLayoutVisibility(boolean visible) {
        this.mBtnLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnLayoutListener(OnClickListener listener) {
        this.mBtnLayout.setRightButtonListener(listener);
    }

}
