/* Stand-in for the bcore host framework com.elvano.bcore (not served): string helpers. */
package com.elvano.bcore.utils;

public class StringUtil {
    /** The object's text, or "" for null. */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
