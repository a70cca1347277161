/* Stand-in for the outside framework library com.elvano.android.framework (not served): JSON object (over Gson). */
package com.elvano.android.framework.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * A JSON object; values put in are converted with Gson. {@link #toString()} is the JSON text.
 */
public class JSONObject {

    private static final Gson GSON = new Gson();

    private final JsonObject mObject;

    public JSONObject() {
        this(new JsonObject());
    }

    /** Wraps a parsed Gson object (used by JsonUtils.parseObject). */
    public JSONObject(JsonObject object) {
        mObject = object;
    }

    /**
     * Sets {@code key} to {@code value}.
     *
     * @return the previous value as its JSON element, or null
     */
    public Object put(String key, Object value) {
        JsonElement old = mObject.get(key);
        mObject.add(key, value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value));
        return old;
    }

    /**
     * The value of {@code key} as text (a nested object or array as its JSON text), or null if missing.
     */
    public String getString(String key) {
        JsonElement value = mObject.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * The value of {@code key} as an int (a number or numeric text), or 0 if missing.
     */
    public int getIntValue(String key) {
        JsonElement value = mObject.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        return value.getAsInt();
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
