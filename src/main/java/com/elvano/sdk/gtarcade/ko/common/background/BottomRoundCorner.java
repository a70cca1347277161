/*
 * GradientDrawable with a solid fill and one rounded bottom corner.
 */
package com.elvano.sdk.gtarcade.ko.common.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

/**
 * Filled rectangle rounded only at one bottom corner by 10dp (the card corner): bottom-left when
 * left is true, else bottom-right. For the pressed state of the left/right button of a button row
 * at the bottom of a rounded card.
 */
public class BottomRoundCorner extends GradientDrawable {

    private static final int RADIUS_DP = 10;

    public BottomRoundCorner(Context context, int color, boolean left) {
        setColor(color);
        // The 10dp radius goes through LayoutUtils.dpToPx and is used for both the x and y radius
        // of the chosen corner. For example, left true gives {0,0,0,0,0,0,r,r}, and left false
        // gives {0,0,0,0,r,r,0,0}.
        float r = LayoutUtils.dpToPx(context, RADIUS_DP);
        float bottomRight = left ? 0 : r;
        float bottomLeft = left ? r : 0;
        // Pairs (x, y) for top-left, top-right, bottom-right, bottom-left.
        setCornerRadii(new float[]{0, 0, 0, 0, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }
}
