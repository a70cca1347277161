/* Stand-in for the outside framework library com.elvano.android.framework (not served): device helpers. */
package com.elvano.android.framework.util;

import android.content.Context;
import android.webkit.WebSettings;

public class OtherUtils {

    private OtherUtils() {
    }

    /**
     * The device's default WebView user agent; if that cannot be had, the {@code http.agent} system
     * property (or "" when that is unset too).
     */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent != null ? agent : "";
        }
    }
}
