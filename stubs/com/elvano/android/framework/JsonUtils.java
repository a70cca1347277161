/* Stand-in for the outside framework library com.elvano.android.framework (not served): JSON mapping (over Gson). */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * JSON to objects and back with Gson (field names are the JSON keys). Bad JSON gives null; nothing throws.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** Parses a JSON object text; null if it is not one. */
    public static JSONObject parseObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? new JSONObject(element.getAsJsonObject()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return GSON.fromJson(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** Parses UTF-8 JSON bytes. */
    public static <T> T parseObject(byte[] bytes, Class<T> clazz) {
        if (bytes == null) {
            return null;
        }
        return parseObject(new String(bytes, StandardCharsets.UTF_8), clazz);
    }

    public static String toJSONString(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            return null;
        }
    }
}
