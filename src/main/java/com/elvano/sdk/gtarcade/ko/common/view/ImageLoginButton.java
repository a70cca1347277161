/*
 * Builds a white horizontal button row with an icon followed by a one-line text label, for use as
 * a login option. The constructors size the icon and the gap. init creates both children and adds
 * them icon first. The three setters then style the label through the stored mNameView.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

import java.util.Locale;

public class ImageLoginButton extends LinearLayout {

    private TextView mNameView;

    /**
     * Defaults to a 20 by 20 dp icon, a 20 dp gap before the label and vertically centred content.
     */
    public ImageLoginButton(Context context, String imageName) {
        this(context, imageName, LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20), Gravity.CENTER_VERTICAL);
    }

    public ImageLoginButton(Context context, String imageName, int width, int height, int margin, int gravity) {
        super(context);
        init(context, imageName, width, height, margin, gravity);
    }

    private void init(Context context, String imageName, int width, int height, int margin, int gravity) {
        ImageView image = createIconImage(context, imageName, width, height);
        mNameView = createTextView(context, margin);
        addView(image);
        addView(mNameView);
        // Only an exact Gravity.CENTER centres the row both ways. Any other value, such as
        // CENTER_VERTICAL or LEFT, falls back to vertical centring only.
        if (gravity == Gravity.CENTER) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
        }
        setBackgroundColor(Color.WHITE);
    }

    private ImageView createIconImage(Context context, String imageName, int width, int height) {
        // width and height are used as pixels exactly as given; the short constructor converts its
        // dp values before passing them here.
        LayoutParams iconParams = new LayoutParams(width, height);
        ImageView image = new ImageView(context);
        Drawable drawable = DrawableUtils.getDrawable(context, imageName);
        image.setImageDrawable(drawable);
        image.setLayoutParams(iconParams);
        return image;
    }

    private TextView createTextView(Context context, int margin) {
        CustomTextView name = new CustomTextView(context);
        name.setSingleLine(true);
        name.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        name.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        name.setGravity(Gravity.CENTER);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap side is chosen from the device default locale once, when the view is built, so
        // later locale changes do not move it; only the "ar" language code takes the right-margin
        // branch.
        Locale locale = Locale.getDefault();
        // Right-to-left languages put the gap on the other side of the icon
        if ("ar".equals(locale.getLanguage())) {
            nameParams.rightMargin = margin;
        } else {
            nameParams.leftMargin = margin;
        }
        name.setLayoutParams(nameParams);
        return name;
    }

    public void setNameViewText(String text) {
        mNameView.setText(text);
    }

    public void setNameViewSize(float size) {
        mNameView.setTextSize(size);
    }

    public void setNameViewColor(int color) {
        mNameView.setTextColor(color);
    }
}
