/*
 * Process-wide singleton whose methods are all synchronized on the one instance, so mPath and
 * mTable change together. setPath only records the directory and drops the cached table. The file
 * is read lazily, inside getString, through table().
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Source of every UI string (through Tools.getString). The default table is the app's string
 * resources, looked up by key name. setPath(dir) selects a language table: the asset file
 * {@code <dir>/strings.json}, a flat JSON object key to text, loaded on the first getString
 * after setPath. Keys missing from it (or with empty text) fall back to the default table; an
 * unknown key gives "". Nothing throws.
 */
public final class LanguageReader {

    private static final String FILE_NAME = "strings.json";

    private static LanguageReader sInstance;

    /** Selected language dir, null when none. */
    private String mPath;
    /** Table of mPath, null until loaded. */
    private JSONObject mTable;

    private LanguageReader() {
    }

    public static synchronized LanguageReader getInstance() {
        if (sInstance == null) {
            sInstance = new LanguageReader();
        }
        return sInstance;
    }

    /**
     * Selects the language table in assets dir {@code path}. Setting the path already selected
     * keeps its loaded table.
     */
    public synchronized void setPath(String path) {
        // TextUtils.equals treats two nulls as equal, so selecting the same dir again (or none
        // again) does not force a reload.
        if (TextUtils.equals(path, mPath)) {
            return;
        }
        mPath = path;
        // Nulling the cache makes the next getString read the new dir's file.
        mTable = null;
    }

    /** Drops the selected language table; the default table is used again. */
    public synchronized void clear(Context context) {
        mPath = null;
        mTable = null;
    }

    /** Text for key: the selected table first, then the app string resource; "" when unknown. */
    public synchronized String getString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            JSONObject table = table(context);
            // isNull is true both for a missing key and for a JSON null value.
            if (table != null && !table.isNull(key)) {
                // optString turns non-string values into text, so a number 5 in the file gives
                // "5".
                String text = table.optString(key, "");
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
            // Reached when no table is selected, when the key is absent from it, or when its text
            // is empty.
            int id = Tools.getId(context, key, "string");
            if (id != 0) {
                return context.getString(id);
            }
        } catch (Exception e) {
            GtaLog.e("LanguageReader getString " + key + ": " + e);
        }
        return "";
    }

    private JSONObject table(Context context) {
        // An empty path and a null path both mean no language table.
        if (TextUtils.isEmpty(mPath)) {
            return null;
        }
        if (mTable == null) {
            // Example: setPath("lang/ko") makes this read the asset file lang/ko/strings.json.
            String json = Tools.readAsset(context, mPath + "/" + FILE_NAME);
            try {
                // Text that is not a JSON object makes the constructor throw, and the catch turns
                // that into an empty table.
                mTable = new JSONObject(json);
            } catch (Exception e) {
                GtaLog.e("LanguageReader cannot read " + mPath + "/" + FILE_NAME + ": " + e);
                // An empty table so a broken or missing file is read only once per setPath.
                mTable = new JSONObject();
            }
        }
        return mTable;
    }
}
