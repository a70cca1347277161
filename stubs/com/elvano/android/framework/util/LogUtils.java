/* Stand-in for the outside framework library com.elvano.android.framework (not served): logging over android.util.Log. */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "framework";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg, Throwable tr) {
        Log.v(TAG, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
