/* Stand-in for the bcore host framework com.elvano.bcore (not served): the base class of a bcore module. */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * A module the host registers under {@link #getModuleName()}. The host hands it the current Activity and
 * the listener that receives the module's results, then calls its lifecycle methods and
 * {@link #callFunction(String, Map)}.
 */
public abstract class BCoreModule {
    private Activity activity;
    private OnModuleListener moduleListener;

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public abstract void attachBaseContext(Application app, Context baseContext, String pwd);

    public abstract void appOnCreate(Context context);

    public abstract Object callFunction(String functionName, Map<String, Object> map);

    /** Called by the host with the Activity the module works in. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Called by the host with the listener that receives the module's results. */
    public void setModuleListener(OnModuleListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    public OnModuleListener getModuleListener() {
        return moduleListener;
    }
}
