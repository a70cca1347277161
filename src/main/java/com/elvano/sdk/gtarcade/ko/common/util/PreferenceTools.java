/*
 * Static facade over SharedPreferences. Every call looks the file up again through
 * getSharedPreferences, private to the app. Every write is a single apply: the in-memory value
 * changes at once and the disk write happens in the background, so a read right after a save sees
 * the new value.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvano.sdk.gtarcade.ko.constant.Constants;

/**
 * SharedPreferences access. The methods without spName use the default store, one file named
 * {@link Constants#PREFERENCE_NORMAL}; the methods taking spName use the file of that name.
 * Missing values read as null (String), 0 (int) and false (boolean).
 */
public final class PreferenceTools {

    private PreferenceTools() {
    }

    private static SharedPreferences normal(Context context) {
        return named(context, Constants.PREFERENCE_NORMAL);
    }

    private static SharedPreferences named(Context context, String spName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    //------------- default store -------------//

    public static String getString(Context context, String key) {
        return normal(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        // SharedPreferences treats putString with a null value as removal, so a null value deletes
        // the key.
        normal(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // If the key is stored as another type, the platform throws ClassCastException.
        return normal(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        normal(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return normal(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        normal(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes only the saved session from the default store: the keys sessionId, sessionKey,
     * sequence, token and uuid that LoginManager.saveSession writes. Every other entry (the privacy
     * flags, language_dir, the cached config gtarcade_ko_config, is_third_upgrade) survives login
     * and logout; named stores are not touched.
     */
    public static void clear(Context context) {
        // All five removals go through one editor and one apply, so they land together.
        normal(context).edit()
                .remove(Constants.KEY_SESSION_ID)
                .remove(Constants.KEY_SESSION_KEY)
                .remove(Constants.KEY_SEQUENCE)
                .remove(Constants.KEY_TOKEN)
                .remove(Constants.KEY_UUID)
                .apply();
    }

    //------------- named stores -------------//

    public static String getSaveString(Context context, String spName, String key) {
        return named(context, spName).getString(key, null);
    }

    /** Saves value under key in store spName; a null value removes the key. */
    public static void createSaveString(Context context, String spName, String key, String value) {
        SharedPreferences.Editor editor = named(context, spName).edit();
        // Removal is spelled out here; it has the same effect as saveString with null.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * Same name as the default-store getBoolean; the extra spName argument picks this overload, so
     * argument order matters.
     */
    public static boolean getBoolean(Context context, String spName, String key) {
        return named(context, spName).getBoolean(key, false);
    }

    public static void createSaveBoolean(Context context, String spName, String key, boolean value) {
        // Writes to the named store only; the default-store getBoolean(context, key) will not see
        // the value.
        named(context, spName).edit().putBoolean(key, value).apply();
    }
}
