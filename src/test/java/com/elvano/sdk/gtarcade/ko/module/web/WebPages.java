package com.elvano.sdk.gtarcade.ko.module.web;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutCallback;

import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** Web-screen reading shared by the web-job tests. */
abstract class WebPages extends SdkTestCase {

    /** Records what a LogoutCallback receives. */
    static class LogoutResult implements LogoutCallback {
        String uuid;
        int code = Integer.MIN_VALUE;

        @Override
        public void onSuccess(String u) {
            uuid = u;
        }

        @Override
        public void onFailed(int c, String msg) {
            code = c;
        }
    }

    static WebView webView(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull("no web view", web);
        return web;
    }

    /** The first view of this type in the tree. */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the last toast (ToastUtils reuses one toast and changes its view's text). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String loaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    static Object bridge(Activity activity, String name) {
        return shadowOf(webView(activity)).getJavascriptInterface(name);
    }

    /** The decoded query parameters of a url. */
    static Map<String, String> query(String url) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    /** The page ticket: MD5 of the sorted sign input with the session key the login saved. */
    String ticket(Map<String, String> q) throws Exception {
        String text = "app_id=" + q.get("app_id") + "&sequence=" + q.get("sequence") + "&sessionId="
                + q.get("sessionId") + PreferenceTools.getString(game, "sessionKey");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
