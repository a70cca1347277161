/* Stand-in for Mob's MobSDK (com.mob, part of Mob ShareSDK; not served): SDK init and privacy grant. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static Boolean policyGrantResult;
    private static int policyGrantCount;

    /** Keeps the application context for the share platforms. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The context given to {@link #init(Context)} (its application context), or null before init. */
    public static Context getContext() {
        return context;
    }

    /** Records the user's privacy grant, then reports success. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGrantResult = granted;
        policyGrantCount++;
        // Reports success at once on the caller's thread and never calls onFailure, unlike MobSDK,
        // which sends the grant to Mob's servers.
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The last submitted grant, or null when none was submitted. */
    public static Boolean getPolicyGrantResult() {
        return policyGrantResult;
    }

    /** How many times a grant was submitted in this process. */
    public static int getPolicyGrantCount() {
        return policyGrantCount;
    }
}
