package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;

/**
 * Shown in place of the web page when it fails to load: a centred message and a refresh button on
 * a white background. The owner sets its size and visibility.
 */
public class WebErrorLayout extends LinearLayout {

    private TextView mRefreshButton;

    public WebErrorLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Taps on the blank area stop here instead of reaching views underneath.
        setClickable(true);

        CustomTextView message = new CustomTextView(context);
        message.setText(Tools.getString(context, "gtako_web_error"));
        message.setTextColor(0xff666666);
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dpToPx(context, 28);
        message.setPadding(padding, 0, padding, 0);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Filled orange button, the size of BtnLayout's buttons.
        CustomTextView button = new CustomTextView(context);
        button.setText(Tools.getString(context, "gtako_refresh"));
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        button.setBackgroundDrawable(new RoundCorner(0xffff9b00, LayoutUtils.dpToPx(context, 20)));
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 125), LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, 20);
        addView(button, params);
        mRefreshButton = button;
    }

    /**
     * Listener of the refresh button.
     */
    public void setRefreshListener(OnClickListener listener) {
        mRefreshButton.setOnClickListener(listener);
    }
}
