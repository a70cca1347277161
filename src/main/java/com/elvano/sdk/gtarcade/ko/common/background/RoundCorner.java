/*
 * GradientDrawable presets for rounded backgrounds. All px constructors start from
 * RoundCorner(int, int), which sets the fill and one radius for all four corners, and then
 * optionally add a solid or dashed border. The Context constructors convert dp through
 * LayoutUtils.dpToPx: the two-argument one uses a single radius, and the four-argument one uses a
 * separate top and bottom radius.
 */
package com.elvano.sdk.gtarcade.ko.common.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;

/**
 * Filled rectangle with rounded corners (a GradientDrawable, so setStroke etc. work on it).
 * Constructors without a Context take sizes in px; those with a Context take dp.
 */
public class RoundCorner extends GradientDrawable {

    /** Radius of {@link #RoundCorner(Context, int)}, the SDK's card corner. */
    private static final int DEFAULT_RADIUS_DP = 10;

    /** All four corners rounded by 10dp. */
    public RoundCorner(Context context, int color) {
        // The dpToPx result feeds the int radius of the px constructor.
        this(color, LayoutUtils.dpToPx(context, DEFAULT_RADIUS_DP));
    }

    /** All four corners rounded by radius px. */
    public RoundCorner(int color, int radius) {
        setColor(color);
        // setCornerRadius gives all four corners the same radius.
        setCornerRadius(radius);
    }

    /** All four corners rounded by radius px, with a solid strokeWidth px border of strokeColor. */
    public RoundCorner(int color, int radius, int strokeWidth, int strokeColor) {
        this(color, radius);
        // setStroke with only a width and a color draws a solid border.
        setStroke(strokeWidth, strokeColor);
    }

    /**
     * As {@link #RoundCorner(int, int, int, int)} with a dashed border: dashWidth is the length in
     * px of each dash and of each gap. A dashWidth of 0 or less (as at the one caller) draws a
     * solid border.
     */
    public RoundCorner(int color, int radius, int strokeWidth, int strokeColor, float dashWidth) {
        this(color, radius);
        setStroke(strokeWidth, strokeColor, dashWidth, dashWidth);
    }

    /**
     * Top corners rounded by topRadius dp, bottom corners by bottomRadius dp. Used for the 3dp
     * orange strips on a card's edge, which round only the side facing the content:
     * (color, 0, 4) for a strip along the top edge, (color, 4, 0) for one along the bottom edge;
     * and for a title bar that follows the card's rounded top, e.g. (color, 10, 0). A radius
     * larger than the shape allows is scaled down to fit.
     */
    public RoundCorner(Context context, int color, int topRadius, int bottomRadius) {
        setColor(color);
        float top = LayoutUtils.dpToPx(context, topRadius);
        float bottom = LayoutUtils.dpToPx(context, bottomRadius);
        // Each corner gets equal x and y radii. For example, topRadius 10 and bottomRadius 0 give
        // {t,t,t,t,0,0,0,0}, with t being 10dp in px.
        setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
    }
}
