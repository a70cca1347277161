/*
 * Builds a link-row button: a left icon, the given text and a right arrow over a rounded
 * background that darkens when pressed, with every size scaled from the layout width.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.view.CustomButton;

import java.io.IOException;

public class LinkToButton extends CustomButton {
    private int mLayoutWidth;

    public LinkToButton(Context context, String drawableName, String text) {
        super(context);
        init(context, drawableName, text);
    }

    private void init(Context context, String drawableName, String text) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setText(text);
        setTextColor(0xff414141);
        // Sizes are fractions of the layout width in 600ths, using integer division. For a width
        // of 1080px, the text is 55px, the padding 45px, the left icon 72px square, the arrow 27
        // by 54px and the border 1px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 31 / 600);
        setTypeface(Typeface.DEFAULT);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setPadding(
                mLayoutWidth * 25 / 600,
                mLayoutWidth * 25 / 600,
                mLayoutWidth * 25 / 600,
                mLayoutWidth * 25 / 600);
        try {
            Drawable left = DrawableUtils.getDrawable(context, drawableName, mLayoutWidth * 40 / 600, mLayoutWidth * 40 / 600);
            Drawable right = DrawableUtils.getDrawable(context, "yz_ic_arrow_right", mLayoutWidth * 15 / 600, mLayoutWidth * 30 / 600);
            setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
            setCompoundDrawablePadding(mLayoutWidth * 25 / 600);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RoundCorner normal = new RoundCorner(context, 0xf2eeeeee);
        normal.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        RoundCorner pressed = new RoundCorner(context, 0xbf434343);
        setBackgroundDrawable(DrawableUtils.newSelector(normal, pressed));
    }
}
