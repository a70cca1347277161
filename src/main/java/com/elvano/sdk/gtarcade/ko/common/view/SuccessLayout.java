/*
 * Builds a white card with a close icon, an optional title, an optional icon, a content text and
 * an optional single-button row. All of these are created once in init and then adjusted through
 * the public setters. Every constructor passes init a set of top margins in dp and a string key
 * for the button label, and fills in defaults for the values it does not take. No child is placed
 * relative to another, so each child's vertical position comes only from its own top margin, and
 * showing or hiding one never moves the rest. Callers turn on the hidden parts with the visibility
 * setters and attach click handlers to the close icon and the button.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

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

import java.util.Locale;

public class SuccessLayout extends RelativeLayout {

    private ImageView mCloseView;
    /**
     * Public, so callers can reach the icon directly as well as through setImageViewVisibility and
     * setImageViewDrawable.
     */
    public ImageView mImageView;
    private TextView mTitle;
    private TextView mContentView;
    private BtnLayout mBtnLayout;

    /**
     * Takes the icon margin from the caller and uses 38dp for the title, 120dp for the button and
     * the "gtako_account_confirm" key for its label; for example, (ctx, 20, 30) puts the icon
     * 20dp, the title 38dp and the content 30dp below the card's top.
     */
    public SuccessLayout(Context activity, int imageTopMargin, int contentTopMargin) {
        super(activity);
        init(activity, imageTopMargin, 38, contentTopMargin, 120, "gtako_account_confirm");
    }

    /**
     * Fixes the icon at 53dp and the title at 38dp, while the caller chooses the content and
     * button margins and the button label key.
     */
    public SuccessLayout(Context activity, int contentTopMargin, int btnTopMargin, String btnTextKey) {
        super(activity);
        init(activity, 53, 38, contentTopMargin, btnTopMargin, btnTextKey);
    }

    /**
     * Same as the four-argument form, except that the caller also picks the title margin; the icon
     * stays at 53dp.
     */
    public SuccessLayout(Context activity, int titleTopMargin, int contentTopMargin, int btnTopMargin, String btnTextKey) {
        super(activity);
        init(activity, 53, titleTopMargin, contentTopMargin, btnTopMargin, btnTextKey);
    }

    /**
     * All the int arguments are dp values, converted to pixels with LayoutUtils.dpToPx, and
     * btnTextKey is turned into text by Tools.getString using the same context.
     */
    private void init(Context activity, int imageTopMargin, int titleTopMargin, int contentTopMargin,
                      int btnTopMargin, String btnTextKey) {

        mCloseView = createCloseView(activity);

        mTitle = createTitleTextView(activity, titleTopMargin);
        // The title and the icon start hidden, so only the close icon and the content text show
        // until a caller enables the others.
        mTitle.setVisibility(View.GONE);

        mImageView = createImageView(activity, imageTopMargin);
        mImageView.setVisibility(View.GONE);

        mContentView = createContentTextView(activity, contentTopMargin);

        mBtnLayout = new BtnLayout(activity);
        // The row is configured with setVisible(false, true) and its right label, then hidden as a
        // whole view until setBtnLayoutVisibility(true) is called.
        mBtnLayout.setVisible(false, true);
        mBtnLayout.setRightText(Tools.getString(activity, btnTextKey));
        mBtnLayout.setVisibility(View.GONE);

        // BtnLayout is built without layout params, so its full width and its top margin are
        // supplied here when it is added.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(activity, btnTopMargin);

        // Later children are drawn over earlier ones where their bounds overlap, and nothing in
        // the layout rules keeps them apart.
        addView(mCloseView);
        addView(mTitle);
        addView(mImageView);
        addView(mContentView);
        addView(mBtnLayout, layoutParams);

        setBackgroundDrawable(new RoundCorner(activity, Color.WHITE));
    }

    private ImageView createCloseView(Context context) {
        // The tappable box is 55 by 38 dp; with 20dp padding on three sides and 3dp at the bottom,
        // the drawable gets 55 - 40 = 15dp of width and 38 - 23 = 15dp of height.
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 55),
                LayoutUtils.dpToPx(context, 38));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setAdjustViewBounds(true);
        img.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_close"));
        int padding = LayoutUtils.dpToPx(context, 20);
        img.setPadding(padding, padding, padding, LayoutUtils.dpToPx(context, 3));
        img.setLayoutParams(layoutParams);
        return img;
    }

    private ImageView createImageView(Context context, int topMargin) {
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 40),
                LayoutUtils.dpToPx(context, 40));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, topMargin);
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setAdjustViewBounds(true);
        img.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_success"));
        img.setLayoutParams(layoutParams);
        // The check runs once at creation; a drawable set later through setImageViewDrawable keeps
        // this rotation because the rotation belongs to the view.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            img.setRotation(180);
        }
        return img;
    }

    private TextView createTitleTextView(Context context, int topMargin) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, topMargin);
        // The width is the parent's width less 20dp on each side, so text placement inside that
        // box is set by the gravity, START unless setTitleTextGravity changes it.
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);

        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.START);
        textView.setTextColor(0xff333333);
        textView.setTextSize(14);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private TextView createContentTextView(Context context, int topMargin) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, topMargin);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);

        CustomTextView textView = new CustomTextView(context);
        // The content may wrap to at most three lines, while the title above is held to one.
        textView.setMaxLines(3);
        textView.setGravity(Gravity.START);
        textView.setTextColor(0xff333333);
        textView.setTextSize(14);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /***** 对外暴露的方法 ******/
    public void setCloseViewListener(View.OnClickListener listener) {
        // Until a listener is set here, tapping the close icon does nothing, because init gives it
        // no click handler.
        mCloseView.setOnClickListener(listener);
    }

    /*
     * 设置标题
     */
    public void setTitleTextVisibility(boolean isVisible) {
        mTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleTextGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    /*
     * 设置图片
     */
    public void setImageViewVisibility(boolean isVisible) {
        mImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setImageViewDrawable(Context context, String drawable) {
        // Looks up the named drawable with the given context; visibility is unchanged, so the icon
        // still needs setImageViewVisibility(true) to appear.
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, drawable));
    }

    /*
     * 设置内容
     */
    public void setContentTextVisibility(boolean isVisible) {
        mContentView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setContentText(String text) {
        mContentView.setText(text);
    }

    public void setContentTextGravity(int gravity) {
        mContentView.setGravity(gravity);
    }

    public void setContentTextColor(int color) {
        mContentView.setTextColor(color);
    }

    /*
     * 设置按钮
     */
    public void setBtnLayoutVisibility(boolean isVisible) {
        mBtnLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setBtnLayoutListener(View.OnClickListener listener) {
        // Attaches the listener to the right button, which carries the label set in init.
        mBtnLayout.setRightButtonListener(listener);
    }
}
