/*
 * Helpers for the web-screen tests. bridge uses Robolectric's shadow to fetch a JavaScript
 * interface object registered on the screen's WebView. query splits a URL into its decoded
 * parameters. ticket recomputes the signature a page is expected to carry from those parameters
 * and the session key saved at login. webView and game are inherited from the base test case.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** Web-screen reading shared by the web-screen tests. */
abstract class WebPages extends SdkTestCase {

    static Object bridge(Activity activity, String name) {
        return shadowOf(webView(activity)).getJavascriptInterface(name);
    }

    /** The decoded query parameters of a url. */
    static Map<String, String> query(String url) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Everything after the first '?' is split on '&'; with no '?', indexOf gives -1 and the
        // whole url is read as the query. Each pair splits at its first '=' only, so
        // "?a=1&b=x%3Dy" gives a→1 and b→x=y. A repeated key keeps its last value.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    /** The page ticket: MD5 of the sorted sign input with the session key the login saved. */
    String ticket(Map<String, String> q) throws Exception {
        // The three parameters are joined in key order, and the session key is appended directly
        // after sessionId's value. A parameter that is absent shows up as the text null.
        String text = "app_id=" + q.get("app_id") + "&sequence=" + q.get("sequence") + "&sessionId="
                + q.get("sessionId") + PreferenceTools.getString(game, "sessionKey");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads the unsigned digest to 32 lowercase hex digits, so a digest with leading zero
        // bytes keeps its full width.
        return String.format("%032x", new BigInteger(1, md5));
    }
}
