/* Stand-in for the outside framework library com.elvano.android.framework (not served): request parameters. */
package com.elvano.android.framework.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Body parameters of one request, kept in insertion order (duplicate names are kept).
 */
public class RequestParams {

    private final List<NameValuePair> mBodyParams = new ArrayList<NameValuePair>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * The body parameters in insertion order (the live list).
     */
    public List<NameValuePair> getBodyParams() {
        return mBodyParams;
    }

    /**
     * {@code prefix + "k=v&k=v..."} with names and values URL-encoded (UTF-8); a null value is written as
     * an empty one. Also used as the form-encoded request body (with an empty prefix).
     */
    public String toString(String prefix) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < mBodyParams.size(); i++) {
            NameValuePair pair = mBodyParams.get(i);
            if (i > 0) {
                sb.append('&');
            }
            sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
