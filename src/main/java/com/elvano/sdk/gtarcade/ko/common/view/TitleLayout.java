/*
 * Builds a title bar: a thin coloured strip across the top, with three views below it: a back icon
 * at the start edge, a centred title in the strip's colour, and a close icon at the end edge. The
 * strip gets the id ID_LINE, and the other three children sit under it through BELOW rules that
 * use that id. The back icon starts out with mDefaultBackPressed and the close icon with its own
 * listener that finishes the activity; both listeners can be replaced, and both views can be
 * hidden or shown through the public setters. Both default listeners set Constants.EXIT_TYPE to 1
 * before the activity is left.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;

import java.util.Locale;

public class TitleLayout extends RelativeLayout {
    /**
     * Used both as the strip's id and in every BELOW rule, so these must stay equal for the
     * children to sit under the strip.
     */
    private final int ID_LINE = 5;

    private TextView mTitle;
    private View mCloseView;
    public ImageView mImageView;

    public TitleLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context activity) {
        View line = createLine(activity);

        mImageView = createImageView(activity);
        // The field initializer for mDefaultBackPressed runs after super(context) returns and
        // before the constructor calls init, so the listener is already assigned here.
        mImageView.setOnClickListener(mDefaultBackPressed);

        mTitle = createTitleTextView(activity);

        mCloseView = createCloseView(activity);

        // RelativeLayout resolves the BELOW rules by sibling id, so the strip must be among the
        // children for them to take effect.
        addView(line);
        addView(mImageView);
        addView(mTitle);
        addView(mCloseView);
    }

    // 标题的线
    private View createLine(Context activity) {
        View view = new View(activity);
        view.setBackgroundColor(0xFFFF9B00);
        // RoundCorner receives the same colour with topRadius 0 and bottomRadius 4, in the
        // argument order that setTitleBackground uses.
        view.setBackgroundDrawable(new RoundCorner(activity, 0xFFFF9B00, 0,
                4));

        // The strip is 3dp tall and spans the full width less 8dp on each side.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(activity, 3));
        layoutParams.leftMargin = LayoutUtils.dpToPx(activity, 8);
        layoutParams.rightMargin = LayoutUtils.dpToPx(activity, 8);

        view.setLayoutParams(layoutParams);

        view.setId(ID_LINE);

        return view;
    }

    private View createCloseView(final Context activity) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.BELOW, ID_LINE);
        // The MATCH_PARENT values above are replaced here by a fixed 55dp square.
        layoutParams.width = LayoutUtils.dpToPx(activity, 55);
        layoutParams.height = LayoutUtils.dpToPx(activity, 55);

        ImageView img = new ImageView(activity);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setAdjustViewBounds(true);
        img.setImageDrawable(DrawableUtils.getDrawable(activity,
                "yz_ic_title_close"));
        int padding = LayoutUtils.dpToPx(activity, 20);
        // 20dp of padding on every side leaves a 55 - 40 = 15dp square for the close drawable.
        img.setPadding(padding, padding, padding, padding);

        img.setLayoutParams(layoutParams);

        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the context captured at creation rather than getContext(), and does nothing
                // unless that context is an SdkActivity; EXIT_TYPE is set to 1 before finish() is
                // called.
                if (activity instanceof SdkActivity) {
                    Constants.EXIT_TYPE = 1;
                    ((Activity) activity).finish();
                }
            }
        });

        return img;
    }

    private TextView createTitleTextView(Context activity) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(activity, 55));
        // CENTER_IN_PARENT centres the title horizontally whatever the icons beside it do, and its
        // 55dp height matches theirs.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_LINE);

        CustomTextView textView = new CustomTextView(activity);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffff9b00);
        textView.setTextSize(17);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private ImageView createImageView(Context activity) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.BELOW, ID_LINE);
        layoutParams.width = LayoutUtils.dpToPx(activity, 55);
        layoutParams.height = LayoutUtils.dpToPx(activity, 55);

        ImageView img = new ImageView(activity);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setAdjustViewBounds(true);
        img.setImageDrawable(DrawableUtils.getDrawable(activity,
                "yz_ic_title_back"));
        int padding = LayoutUtils.dpToPx(activity, 20);
        // The padding is 20dp except 15dp on the right, which leaves the back drawable 55 - 35 =
        // 20dp wide and 15dp tall.
        img.setPadding(padding, padding, LayoutUtils.dpToPx(activity, 15),
                padding);

        img.setLayoutParams(layoutParams);

        // When the default locale's language is "ar", the back icon is turned 180 degrees so that
        // it points the other way.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            img.setRotation(180);
        }

        return img;
    }

    /* 对外暴露的方法 */
    public void setTitleBackground(Context context, int color,
                                   int topRadius, int bottomRadius) {
        // Replaces the bar's whole background; topRadius and bottomRadius are passed to
        // RoundCorner unchanged.
        RoundCorner round = new RoundCorner(context, color, topRadius,
                bottomRadius);// 背景
        setBackground(round);
    }

    public void setTitleTextVisibility(boolean isVisible) {
        mTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setCloseVisibility(boolean isVisible) {
        // Does the same as setEnableClose, just as setEnableBack and setBackVisibility match each
        // other.
        mCloseView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setEnableBack(boolean isEnabled) {
        mImageView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    public void setEnableClose(boolean enable) {
        mCloseView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setOnBackPressed(OnClickListener listener) {
        // Replaces mDefaultBackPressed, so the EXIT_TYPE and BaseModel.isFinish steps stop running
        // unless the new listener performs them itself.
        mImageView.setOnClickListener(listener);
    }

    public void setCloseClickListener(OnClickListener listener) {
        // Replaces the default listener that finishes an SdkActivity.
        mCloseView.setOnClickListener(listener);
    }

    public void setCloseImageDrawable(Drawable drawable) {
        // mCloseView is declared as View, so the cast is guarded even though createCloseView
        // builds an ImageView.
        if (mCloseView instanceof ImageView) {
            ((ImageView) mCloseView).setImageDrawable(drawable);
        }
    }

    // 默认的返回点击方法
    private OnClickListener mDefaultBackPressed = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unlike the close listener, this reads the context at click time and accepts any
            // Activity, not only an SdkActivity.
            Context context = getContext();
            if (context instanceof Activity) {
                Constants.EXIT_TYPE = 1;
                // EXIT_TYPE and BaseModel.isFinish(true) are set before onBackPressed() runs, so
                // both are in place while the activity handles the back press.
                BaseModel.isFinish(true);
                ((Activity) context).onBackPressed();
            }
        }
    };

    public void setBackVisibility(boolean visibility) {
        mImageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
