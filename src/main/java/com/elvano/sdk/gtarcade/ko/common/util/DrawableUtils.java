/*
 * Static helpers that build drawables and state selectors for views. A drawable is found by name
 * through Tools.getId, and a missing name gives null in the plain lookup but an IOException in the
 * scaled one. Selectors are StateListDrawables, which use the first state set that matches, so the
 * order in which states are added decides which drawable shows. The empty state set is always
 * added last as the fallback.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables by resource name (res/drawable/&lt;name&gt;, name without extension, looked up with
 * {@link Tools#getId(Context, String, String)}) and state selectors.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * The drawable resource of that name, or null when there is none.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = Tools.getId(context, name, "drawable");
        // Tools.getId returns 0 for an unknown name; this is logged and the method returns null
        // instead of throwing.
        if (id == 0) {
            GtaLog.e("drawable not found: " + name);
            return null;
        }
        // Resolved with the context's theme, so theme attributes inside the drawable apply.
        return context.getResources().getDrawable(id, context.getTheme());
    }

    /**
     * Decodes the drawable resource of that name and scales it to exactly width x height px (that
     * is also its intrinsic size).
     *
     * @throws IOException when there is no such resource or it cannot be decoded as a bitmap
     */
    public static Drawable getDrawable(Context context, String name, int width, int height) throws IOException {
        int id = Tools.getId(context, name, "drawable");
        if (id == 0) {
            throw new IOException("drawable not found: " + name);
        }
        Resources res = context.getResources();
        Bitmap bitmap;
        // Read as a raw stream, so BitmapFactory decodes the file's own pixel size and the exact
        // target size is set by the scaling below.
        InputStream in = res.openRawResource(id);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            // Closed in finally, so the stream is released even when decoding throws.
            in.close();
        }
        // decodeStream returns null for data that is not a bitmap, such as an XML drawable.
        if (bitmap == null) {
            throw new IOException("cannot decode drawable: " + name);
        }
        // Scales with filtering; for example, a 96x96 image asked for as 48x48 becomes 48x48
        // pixels.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Same density as the resources, so the drawable's intrinsic size is width x height.
        scaled.setDensity(res.getDisplayMetrics().densityDpi);
        return new BitmapDrawable(res, scaled);
    }

    /** state_checked shows checkedName, otherwise uncheckedName. */
    public static Drawable checkDrawable(Context context, String checkedName, String uncheckedName) {
        // A missing name gives a null drawable for that state, without an error.
        return newCheckSelector(getDrawable(context, checkedName), getDrawable(context, uncheckedName));
    }

    /** As {@link #checkDrawable}, both images scaled to width x height px. */
    public static Drawable newCheckDrawable(Context context, String checkedName, String uncheckedName,
                                            int width, int height) throws IOException {
        // Unlike checkDrawable, a missing or undecodable image throws IOException here.
        return newCheckSelector(getDrawable(context, checkedName, width, height),
                getDrawable(context, uncheckedName, width, height));
    }

    /** normal by default, pressed while state_pressed. */
    public static Drawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // Pressed is added before the empty fallback; otherwise the fallback would always match
        // first.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /**
     * normal by default, pressed while state_pressed, selected (when non-null) while
     * state_selected, disabled (when non-null) while not enabled. Disabled wins over every other
     * state, so a disabled button that is also selected shows the disabled drawable.
     */
    public static Drawable newSelector(Drawable normal, Drawable pressed, Drawable selected, Drawable disabled) {
        StateListDrawable selector = new StateListDrawable();
        // Disabled is added first, so it wins over every other state.
        if (disabled != null) {
            selector.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        // Pressed comes before selected, so a view that is both pressed and selected shows the
        // pressed drawable.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (selected != null) {
            selector.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        // The empty set matches every state, so it must stay last.
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /** {@link #newSelector(Drawable, Drawable)} with both drawables looked up by name. */
    public static Drawable newSelector(Context context, String normalName, String pressedName) {
        // A missing name gives a null drawable for that state.
        return newSelector(getDrawable(context, normalName), getDrawable(context, pressedName));
    }

    /** checkedColor while state_checked, otherwise normalColor. */
    public static ColorStateList createColorStateList(int checkedColor, int normalColor) {
        // The first matching set wins: checked gets checkedColor, and the empty set gives
        // normalColor for every other state.
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{checkedColor, normalColor});
    }

    private static Drawable newCheckSelector(Drawable checked, Drawable unchecked) {
        StateListDrawable selector = new StateListDrawable();
        // Checked is added before the empty fallback, so a checked view shows the checked
        // drawable.
        selector.addState(new int[]{android.R.attr.state_checked}, checked);
        selector.addState(new int[]{}, unchecked);
        return selector;
    }
}
