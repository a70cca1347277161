/*
 * Scrollable permission prompt: a white rounded card holding a title, a warning text chosen by the
 * mode, and a two-button bar. The card is as wide as the layout width and centered inside the
 * scroll view, so long text can scroll on small screens. Callers wire the two buttons and may
 * change the title, tip and right button text after construction.
 */
package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.PerSDCardButton;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;

public class PerPictureLayout extends ScrollView {

    private TitleLayout mTitleLayout;
    private PerSDCardButton mBottom;
    private TextView mTipText;
    /**
     * Must be set before the card is built, because the text size, padding and card width are all
     * derived from it; init sets it first.
     */
    private int mLayoutWidth;

    public PerPictureLayout(Context context, String mode) {
        super(context);
        init(context, mode);
    }

    private void init(Context context, String mode) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        View parentLayout = createLinearLayout(context, mode);
        addView(parentLayout);
    }

    private View createLinearLayout(Context context, String mode) {
        mTitleLayout = new TitleLayout(context);

        mTitleLayout.setBackVisibility(false);
        mTitleLayout.setTitleText(Tools.getString(context, "gtako_per_tip"));
        mTitleLayout.setTitleTextColor(Color.BLACK);


        mTipText = createTextView(context);
        // "sdcard_permission" picks the storage warning and "camera_permission" the camera
        // warning; null or any other value shows the combined warning.
        if (mode != null && mode.equals("sdcard_permission")) {
            mTipText.setText(Tools.getString(context, "gtako_per_sdcard_warning"));
        } else if (mode != null && mode.equals("camera_permission")) {
            mTipText.setText(Tools.getString(context, "gtako_per_camera_warning"));
        } else {
            mTipText.setText(Tools.getString(context, "gtako_per_sdcard_camera_warning"));
        }

        mBottom = new PerSDCardButton(context);
        // The left button's text is the continue string and setDefineListener wires it; the right
        // button's text is the forward string, and setCancelListener and setCancelText handle it.
        mBottom.setLeftText(Tools.getString(context, "gtako_per_continue"));
        mBottom.setRightText(Tools.getString(context, "gtako_per_forward"));

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mTitleLayout);
        parentLayout.addView(mTipText);
        parentLayout.addView(mBottom);
        return parentLayout;
    }

    public void setCancelText(String text) {
        mBottom.setRightText(text);
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(-15000805);
        // With a layout width of 720, both the text size and the side and bottom padding are
        // 30*720/600 = 36 px; the top padding is 0.
        int textSize = 30 * mLayoutWidth / 600;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setLayoutParams(params);
        int padding = 30 * mLayoutWidth / 600;
        textView.setPadding(padding, 0, padding, padding);

        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        // Inside this ScrollView, LayoutParams is FrameLayout's, so the gravity setting centers
        // the fixed-width card horizontally.
        LayoutParams params = new LayoutParams(mLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    public void setTitle(String text) {
        mTitleLayout.setTitleText(text);
    }

    public void setTip(String text) {
        mTipText.setText(text);
    }

    public void setDefineListener(OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }

    public void setCancelListener(OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }
}
