/* Stand-in for the bcore host framework com.elvano.bcore (not served): dispatch of module functions by name. */
package com.elvano.bcore.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ClassUtils {
    private static final String TAG = "BCore";

    /**
     * Invokes the public method named {@code functionName} that takes one Map argument on {@code target}.
     *
     * @return the method's result (null for a void method), or null when there is no such method or it failed
     */
    public static Object invoke(Object target, String moduleName, String functionName, Map<String, Object> args) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(functionName) && types.length == 1 && types[0].isAssignableFrom(Map.class)) {
                try {
                    return method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, moduleName + ": cannot call " + functionName, e);
                    return null;
                } catch (InvocationTargetException e) {
                    Log.e(TAG, moduleName + ": " + functionName + " failed", e.getCause());
                    return null;
                }
            }
        }
        Log.e(TAG, moduleName + ": no function " + functionName + "(Map) on " + target.getClass().getName());
        return null;
    }
}
