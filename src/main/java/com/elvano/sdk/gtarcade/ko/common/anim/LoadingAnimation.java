/*
 * RotateAnimation preset for loading spinners. It never ends by itself, so the animation must be
 * cleared from the view to stop it.
 */
package com.elvano.sdk.gtarcade.ko.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Loading spinner: a full turn about the view's centre each second, at constant speed, repeated
 * without end.
 */
public class LoadingAnimation extends RotateAnimation {

    private static final long DURATION_MS = 1000;

    public LoadingAnimation(Context context) {
        // Pivots at 0.5 of the view's own width and height, turning from 0 to 360 degrees.
        super(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(DURATION_MS);
        setInterpolator(new LinearInterpolator());
        setRepeatCount(Animation.INFINITE);
        setRepeatMode(Animation.RESTART);
    }
}
