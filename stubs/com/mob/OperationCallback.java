/* Stand-in for Mob's OperationCallback (com.mob, part of Mob ShareSDK; not served): result of an SDK operation. */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable t);
}
