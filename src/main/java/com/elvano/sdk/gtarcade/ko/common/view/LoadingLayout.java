/*
 * Shows a rounded, translucent black box holding a spinning loading icon and a white label, which
 * defaults to the "gtako_loading" string. Every size is a fraction of the width from
 * LayoutUtils.getLayoutWidth, measured against a 600-unit design width.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class LoadingLayout extends LinearLayout {

    private int mLayoutwidth;
    private TextView mText;

    public LoadingLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * mLayoutwidth is read first because createLoadingImage and createTitleView both size
     * themselves from it.
     */
    public void init(Context context) {
        mLayoutwidth = LayoutUtils.getLayoutWidth(context);
        ImageView image = createLoadingImage(context);
        mText = createTitleView(context);
        mText.setText(Tools.getString(context,"gtako_loading"));
        setBackground(new RoundCorner(0xb3000000, LayoutUtils.dpToPx(context, 5)));
        // The height is 94/600 of the layout width. Multiplying before dividing keeps precision in
        // integer math: a width of 1000 gives 94000 / 600 = 156 px.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mLayoutwidth * 94 / 600));
        // With a width of 1200, this gives 60 px of padding on every side.
        int padding = mLayoutwidth * 30 / 600;
        setPadding(padding, padding, padding, padding);
        addView(image);
        addView(mText);
        setGravity(Gravity.CENTER);
    }

    private ImageView createLoadingImage(Context context) {
        ImageView loading = new ImageView(context);
        Drawable drawable = DrawableUtils.getDrawable(context, "yz_ic_loading");
        loading.setImageDrawable(drawable);
        // The spin starts as soon as the image is built, before the view is attached.
        loading.startAnimation(new LoadingAnimation(context));
        LayoutParams params = new LayoutParams(30 * mLayoutwidth / 600, 30 * mLayoutwidth / 600);
        params.rightMargin = 20 * mLayoutwidth / 600;
        loading.setLayoutParams(params);
        return loading;
    }

    private TextView createTitleView(Context context) {
        CustomTextView title = new CustomTextView(context);
        title.setTextColor(Color.WHITE);
        // The size is in pixels rather than sp, so it scales with the layout width and ignores the
        // user's font setting; a width of 600 gives 28 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * mLayoutwidth / 600);
        return title;
    }

    public void setText(String name){
        mText.setText(name);
    }
}
