/*
 * Stateless helpers that read the current DisplayMetrics on every call, so results follow
 * configuration changes.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Unit conversions and the reference layout width. Results are whole pixels (or dp), rounded to
 * the nearest integer.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // The int overload widens to float, so both overloads share the same rounding and
        // minimum-1 path.
        return dpToPx(context, (float) dp);
    }

    /** dp to px. A positive dp never gives 0 px, so a 0.5dp divider stays visible. */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 0.5dp at density 0.75 is 0.375, which rounds to 0 and is then raised to 1
        // below; at density 2.75 it is 1.375, which rounds to 1.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
        // Zero and negative dp are not raised.
        if (px == 0 && dp > 0) {
            px = 1;
        }
        return px;
    }

    /** sp to px (follows the user's font scale). */
    public static int spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    /** px to dp: px divided by the display density. */
    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 2.625 is 38.1, giving 38.
        return Math.round(px / density);
    }

    /** Second spelling of {@link #pxToDp(Context, int)}; both are called. */
    public static int PxToDp(Context context, int px) {
        return pxToDp(context, px);
    }

    /**
     * The shorter side of the display in px. Callers treat it as 600 design units
     * ({@code size = width * n / 600}), so layouts scale the same in portrait and landscape.
     */
    public static int getLayoutWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x2340 display gives 1080 in either orientation, so n = 100 maps to 180
        // px.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
