/* Stand-in for the bcore host framework com.elvano.bcore (not served): its debug logger. */
package com.elvano.bcore.base;

import android.util.Log;

public class BCoreLog {
    private static final String TAG = "BCore";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
