/*
 * Lays out an icon and a one-line label side by side on a shared background drawable, for use as a
 * login choice. Every size is taken in pixels, so callers convert from dp first. The setters that
 * follow construction style only the label.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

import java.util.Locale;

public class GoogleLoginButton extends LinearLayout {

    private TextView mNameView;

    /**
     * Shortcut for an 18dp square icon, a 16dp gap and vertical centring.
     */
    public GoogleLoginButton(Context context, String iconName) {
        this(context, iconName, LayoutUtils.dpToPx(context, 18), LayoutUtils.dpToPx(context, 18),
             LayoutUtils.dpToPx(context, 16), Gravity.CENTER_VERTICAL);
    }

    public GoogleLoginButton(Context context, String iconName, int width, int height, int margin, int gravity) {
        super(context);
        init(context, iconName, width, height, margin, gravity);
    }

    private void init(Context context, String iconName, int width, int height, int margin, int gravity) {
        ImageView imageView = createIconImage(context, iconName, width, height);
        mNameView = createTextView(context, margin);

        addView(imageView);
        addView(mNameView);

        // Only Gravity.CENTER is kept; any other value falls back to CENTER_VERTICAL, so start or
        // end alignment cannot be asked for here.
        if (gravity == Gravity.CENTER) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
        }

        setBackground(DrawableUtils.getDrawable(context, "yz_ic_login_type_button_bg"));
    }

    private ImageView createIconImage(Context context, String iconName, int width, int height) {

        LayoutParams layoutParams = new LayoutParams(width, height);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, iconName));
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    private TextView createTextView(Context context, int margin) {
        CustomTextView textView = new CustomTextView(context);
        // One line, so a long name does not make the button taller.
        textView.setSingleLine(true);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        textView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        textView.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the "ar" language code moves the gap to the label's right side; every other locale,
        // including other right-to-left ones, gets a left margin.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            layoutParams.rightMargin = margin;
        } else {
            layoutParams.leftMargin = margin;
        }


        textView.setLayoutParams(layoutParams);

        return textView;
    }

    public void setNameViewText(String name) {
        mNameView.setText(name);
    }

    public void setNameViewSize(float size) {
        mNameView.setTextSize(size);
    }

    /**
     * Applies only to the label; the icon is not affected.
     */
    public void setTypeface(Typeface typeface) {
        mNameView.setTypeface(typeface);
    }

    public void setNameViewColor(int color) {
        mNameView.setTextColor(color);
    }
}
