/*
 * Thin wrapper over android.util.Log under one tag. initLog stores the debuggable flag in a
 * volatile static, and debugLog reads it on every call. d, i, e and debugLog all go through print,
 * which swallows any Throwable, so logging never reaches the caller.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's logger (tag "GtaLog"). d, i and e always log; debugLog carries verbose or sensitive
 * text (sign input, keys, stored accounts) and logs only when the host app is debuggable, as
 * recorded by initLog. No method throws.
 */
public final class GtaLog {

    private static final String TAG = "GtaLog";

    /** False until initLog finds the app debuggable. */
    private static volatile boolean sDebuggable;

    private GtaLog() {
    }

    /**
     * Records whether the app is debuggable (ApplicationInfo.FLAG_DEBUGGABLE). Called once, at SDK
     * init; before that call debugLog logs nothing.
     */
    public static void initLog(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // info.flags holds the manifest's android:debuggable bit; a null ApplicationInfo
            // counts as not debuggable.
            sDebuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable t) {
            // A null context or any lookup error leaves debugLog silent.
            sDebuggable = false;
        }
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }

    /** Logs at debug level, only when the app is debuggable. */
    public static void debugLog(String msg) {
        if (sDebuggable) {
            print(Log.DEBUG, msg);
        }
    }

    private static void print(int priority, String msg) {
        try {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.println(priority, TAG, String.valueOf(msg));
        } catch (Throwable t) {
            // Logging must never break the caller.
        }
    }
}
