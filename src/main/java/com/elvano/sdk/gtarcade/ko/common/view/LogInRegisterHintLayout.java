/*
 * Builds a centred hint row: grey text on the left, then an orange, underlined, bold link-style
 * label. The label sits inside mRegisterLayout, and setRegisterClickListener attaches the listener
 * to that container. Because of this, the whole right-hand area, padding included, reacts to taps.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;

public class LogInRegisterHintLayout extends LinearLayout {

    private LinearLayout mRegisterLayout;

    public LogInRegisterHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        TextView leftText = createLeftTextView(context);
        mRegisterLayout = createRightLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        addView(leftText);
        // These params replace the MATCH_PARENT by WRAP_CONTENT ones set in createRightLayout, so
        // the container wraps its label and is 30 dp tall.
        addView(mRegisterLayout, params);
        setGravity(Gravity.CENTER);
    }

    private TextView createLeftTextView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        CustomTextView textView = new CustomTextView(context);
        // The one-argument setTextSize uses sp units.
        textView.setTextSize(11);
        textView.setSingleLine(true);
        // Text longer than 116 dp is cut in the middle with an ellipsis, keeping both of its ends
        // visible.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 116));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xff808080);
        // The 6 here is raw pixels, unlike the dp-converted sizes around it.
        textView.setPadding(6, 0, 0, 0);
        textView.setText(Tools.getString(context,"gtako_none_elvano_account"));
        textView.setLayoutParams(params);
        return textView;
    }

    private LinearLayout createRightLayout(Context context) {
        // These params are overridden when init adds this layout with its own params.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(createRightTextView(context));
        layout.setLayoutParams(params);
        return layout;
    }

    private ImageView createArrowsImage(Context context) {
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 30), LayoutUtils.dpToPx(context, 30));
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setAdjustViewBounds(true);
        iv.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_right_arrows"));
        int paddingTop = LayoutUtils.dpToPx(context, 12);
        iv.setPadding(LayoutUtils.dpToPx(context, 4), paddingTop, LayoutUtils.dpToPx(context, 20), paddingTop);
        iv.setLayoutParams(params);
        return iv;
    }

    private TextView createRightTextView(Context context) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        CustomTextView textView = new CustomTextView(context);
        textView.setTextSize(14);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffff9b00);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on after it.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFakeBoldText(true);
        // The left padding is 8 raw pixels, while the right padding is 20 dp.
        textView.setPadding(8, 0, LayoutUtils.dpToPx(context, 20), 0);
        textView.setText(Tools.getString(context,"gtako_login_register"));
        textView.setLayoutParams(params);
        return textView;
    }

    public void setRegisterClickListener(View.OnClickListener listener) {
        mRegisterLayout.setOnClickListener(listener);
    }
}
