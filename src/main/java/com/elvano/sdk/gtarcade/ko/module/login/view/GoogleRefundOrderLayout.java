/*
 * Builds a white rounded card holding a title bar with its back button and title hidden, a
 * 276dp-tall order list built from the given order infos and item callback, a centered
 * contact-customer-service text line, and a 3dp orange rounded bar along the bottom. The card sits
 * inside this RelativeLayout. setOnClickListener is overridden, so a listener set on this view
 * reaches only the bottom text line.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.callback.ItemCallback;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.GoogleOrderCenterLayout;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;

import java.util.List;

import static com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils.dpToPx;

public class GoogleRefundOrderLayout extends RelativeLayout {

    private TextView mBottomTextView;
    /**
     * Public so callers can reach the order list directly.
     */
    public GoogleOrderCenterLayout mCenterLayout;


    public GoogleRefundOrderLayout(Context context, List<GoogleOrderInfo> infos,ItemCallback callback) {
        super(context);
        init(context,infos,callback);
    }

    private void init(Context context,List<GoogleOrderInfo> infos,ItemCallback callback) {
        TitleLayout layout = new TitleLayout(context);
        layout.setBackVisibility(false);
        layout.setTitleTextVisibility(false);
        // Gives the title bar a fixed 58dp height across the full width.
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 58));
        mCenterLayout = new GoogleOrderCenterLayout(context,infos, callback);


        // parentLayout is a LinearLayout, so these RelativeLayout params are converted on addView,
        // keeping their width and height.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 276));
        mCenterLayout.setBackgroundColor(Color.TRANSPARENT);
        mBottomTextView = createBottomTextView(context);
        RelativeLayout.LayoutParams bottomTextViewParams = new RelativeLayout.LayoutParams(dpToPx(context, 270), dpToPx(context, 40));
        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFFF9B00);
        lineView.setBackgroundDrawable(new RoundCorner(context, 0xFFFF9B00, 4, 0));
        // 3dp tall and inset 8dp from each side of the card.
        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 3));
        lineViewParams.leftMargin = dpToPx(context, 8);
        lineViewParams.rightMargin = dpToPx(context, 8);
        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(layout, topLayoutParams);
        parentLayout.addView(mCenterLayout, centerLayoutParams);
        parentLayout.addView(mBottomTextView, bottomTextViewParams);
        parentLayout.addView(lineView, lineViewParams);
        // The card keeps the full-width, wrap-content params assigned in createParentLayout.
        addView(parentLayout);


    }



    private LinearLayout createParentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackground(new RoundCorner(context, Color.WHITE));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        return layout;
    }


    private TextView createBottomTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(12F);
        textView.setTextColor(0xFFF9A11B);
        textView.setText(Tools.getString(context, "contact_customer_service"));
        // These 10-unit paddings are raw pixels, not dp.
        textView.setPadding(10, 0, 10, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.TRANSPARENT);
        return textView;
    }

    /**
     * Attaches the listener to the bottom text only, so taps elsewhere on the card aren't handled.
     * It depends on init having created mBottomTextView in the constructor.
     */
    public void setOnClickListener(OnClickListener listener) {
        mBottomTextView.setOnClickListener(listener);
    }


}
