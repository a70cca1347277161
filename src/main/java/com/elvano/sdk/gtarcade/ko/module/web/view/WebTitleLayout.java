package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

import java.util.Locale;

/**
 * Title bar of the web screens, 48dp high: on the left close, back, refresh and forward; the page
 * title in the middle; on the right the page's own button (text or image) and a "more" icon.
 * <p>
 * The left slots follow the order CustomerServiceModel passes its listeners in (close, back,
 * refresh, forward), which is also the order of setLeftVisible.
 */
public class WebTitleLayout extends RelativeLayout {
    /**
     * Ids for the RULES between the three parts. The bar itself gets id 1 from its parent.
     */
    private final int ID_LEFT = 2;
    private final int ID_RIGHT = 3;

    private static final int ORANGE = 0xffff9b00;

    private LinearLayout mLeftLayout;
    private ImageView mCloseView;
    private ImageView mBackView;
    private TextView mRefreshView;
    private ImageView mForwardView;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRightImage;
    private ImageView mMoreView;
    private OnClickListener mBackListener;

    public WebTitleLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        boolean rtl = "ar".equals(Locale.getDefault().getLanguage());

        mCloseView = createIcon(context, "yz_ic_title_close");
        mBackView = createIcon(context, "yz_ic_title_back");
        mRefreshView = createText(context, Tools.getString(context, "gtako_refresh"));
        // The forward arrow is the back arrow turned round; in Arabic the back arrow is turned
        // instead, as in TitleLayout.
        mForwardView = createIcon(context, "yz_ic_title_back");
        if (rtl) {
            mBackView.setRotation(180);
        } else {
            mForwardView.setRotation(180);
        }
        mBackView.setVisibility(GONE);
        mRefreshView.setVisibility(GONE);
        mForwardView.setVisibility(GONE);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setId(ID_LEFT);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftLayout.addView(mCloseView);
        mLeftLayout.addView(mBackView);
        mLeftLayout.addView(mRefreshView);
        mLeftLayout.addView(mForwardView);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        mLeftLayout.setLayoutParams(leftParams);

        mRightText = createText(context, "");
        mRightText.setTextColor(ORANGE);
        mRightImage = createIcon(context, null);
        mMoreView = createIcon(context, "yz_ic_web_more");
        mRightText.setVisibility(GONE);
        mRightImage.setVisibility(GONE);
        mMoreView.setVisibility(GONE);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setId(ID_RIGHT);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.addView(mRightText);
        rightLayout.addView(mRightImage);
        rightLayout.addView(mMoreView);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightLayout.setLayoutParams(rightParams);

        mTitle = createTitle(context);

        // 1px grey line under the bar, separating it from the page.
        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineParams);

        addView(mLeftLayout);
        addView(rightLayout);
        addView(mTitle);
        addView(line);

        setBackgroundColor(Color.WHITE);
        // Plain ViewGroup params, so the parent converts them to its own kind.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 48)));
    }

    /**
     * The title fills the space between the left and right parts, centred and cut with an ellipsis
     * when too long.
     */
    private TextView createTitle(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ORANGE);
        textView.setTextSize(17);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.END_OF, ID_LEFT);
        params.addRule(RelativeLayout.START_OF, ID_RIGHT);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * A 48dp square icon with 14dp padding (20dp icon area). name may be null for an empty image.
     */
    private ImageView createIcon(Context context, String name) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setAdjustViewBounds(true);
        if (name != null) {
            img.setImageDrawable(DrawableUtils.getDrawable(context, name));
        }
        int padding = LayoutUtils.dpToPx(context, 14);
        img.setPadding(padding, padding, padding, padding);
        int size = LayoutUtils.dpToPx(context, 48);
        img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return img;
    }

    private TextView createText(Context context, String text) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xff333333);
        textView.setTextSize(14);
        textView.setText(text);
        int padding = LayoutUtils.dpToPx(context, 8);
        textView.setPadding(padding, 0, padding, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }

    private static int visibility(boolean visible) {
        return visible ? VISIBLE : GONE;
    }

    /* 对外暴露的方法 */

    /**
     * Shows or hides each left button, in the order close, back, refresh, forward.
     */
    public void setLeftVisible(boolean close, boolean back, boolean refresh, boolean forward) {
        mCloseView.setVisibility(visibility(close));
        mBackView.setVisibility(visibility(back));
        mRefreshView.setVisibility(visibility(refresh));
        mForwardView.setVisibility(visibility(forward));
    }

    /**
     * Hides the whole left part; the buttons keep their own visibility for when it is shown again.
     */
    public void setLeftLayoutVisible(boolean visible) {
        mLeftLayout.setVisibility(visibility(visible));
    }

    public void setTitleVisible(boolean visible) {
        mTitle.setVisibility(visibility(visible));
    }

    /**
     * Click listeners of the left buttons, in the order close, back, refresh, forward. The back
     * listener also handles the Back key (see onBackPressed).
     */
    public void setLeftListener(OnClickListener close, OnClickListener back, OnClickListener refresh,
                                OnClickListener forward) {
        mCloseView.setOnClickListener(close);
        mBackView.setOnClickListener(back);
        mBackListener = back;
        mRefreshView.setOnClickListener(refresh);
        mForwardView.setOnClickListener(forward);
    }

    /**
     * button: the page's right button (text or image); more: the "more" icon. close is accepted for
     * the caller's signature; this bar has no view of its own for it.
     */
    public void setRightClickListener(OnClickListener button, OnClickListener close, OnClickListener more) {
        mRightText.setOnClickListener(button);
        mRightImage.setOnClickListener(button);
        mMoreView.setOnClickListener(more);
    }

    public void setRightText(String text, boolean visible) {
        mRightText.setText(text);
        mRightText.setVisibility(visibility(visible));
    }

    /**
     * drawable may be null, together with visible false.
     */
    public void setRightDrawable(Drawable drawable, boolean visible) {
        mRightImage.setImageDrawable(drawable);
        mRightImage.setVisibility(visibility(visible));
    }

    /**
     * The image view of the page's right button, for loading its image from a url.
     */
    public ImageView getRightImageView() {
        return mRightImage;
    }

    /**
     * visible false hides the whole right part. Otherwise showButton shows the page's button (text
     * and image) and isDefault the "more" icon.
     */
    public void setRightVisible(boolean visible, boolean showButton, boolean isDefault) {
        mRightText.setVisibility(visibility(visible && showButton));
        mRightImage.setVisibility(visibility(visible && showButton));
        mMoreView.setVisibility(visibility(visible && isDefault));
    }

    /**
     * The Back key, which the model passes here only while the page can go back, runs the back
     * button's listener (shown or not). Returns false, leaving Back to the activity, when no back
     * listener is set.
     */
    public boolean onBackPressed() {
        if (mBackListener != null) {
            mBackListener.onClick(mBackView);
            return true;
        }
        return false;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
