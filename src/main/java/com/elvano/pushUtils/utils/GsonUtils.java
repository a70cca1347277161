/*
 * Converts between objects and JSON strings through one shared static Gson instance, with static
 * helpers for a bean, a typed list, a list of string-keyed maps and a single string-keyed map.
 * toString, toBean and toMaps catch any exception, log it and return null, while toList and
 * toListMaps let parse errors reach the caller.
 */
package com.elvano.pushUtils.utils;

import com.elvano.android.framework.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtils {
    /**
     * Shared by every helper; each one checks it for null and returns null instead of converting.
     */
    private static Gson gson = new Gson();

    private GsonUtils() {
    }

    // 封装成String
    public static String toString(Object object) {
        // Stays null if serialization throws; the error is only logged.
        String gsonString = null;
        try {
            if (gson != null) {
                gsonString = gson.toJson(object);
            }
        } catch (Exception exception) {
            LogUtils.d("生成json出错:" + exception.getMessage());
        }
        return gsonString;
    }

    // 封装成Bean
    public static <T> T toBean(String gsonString, Class<T> cls) {
        LogUtils.i("开始解析json " + gsonString);
        try {
            return gson != null ? gson.fromJson(gsonString, cls) : null;
        } catch (Exception e) {
            LogUtils.d("解析json出错:" + e.getMessage());
            return null;
        }
    }

    // 封装成List
    public static <T> List<T> toList(String gsonString, Class<T> cls) {
        // getParameterized builds List<cls> at runtime, so toList(json, Foo.class) yields Foo
        // elements rather than generic maps; there is no try block here, so malformed JSON throws
        // to the caller.
        return gson != null ? gson.<List<T>>fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType()) : null;
    }

    public static <T> List<Map<String, T>> toListMaps(String gsonString) {
        return gson != null ? gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
        }.getType()) : null;
    }

    // 封装成Map
    public static <T> Map<String, T> toMaps(String gsonString) {
        Map<String, T> map = null;
        try {
            if (gson != null) {
                map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (Exception exception) {
            LogUtils.d("解析json出错:" + exception.getMessage());
        }
        return map;
    }
}
