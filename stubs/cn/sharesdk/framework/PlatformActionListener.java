/* Stand-in for Mob ShareSDK's PlatformActionListener (cn.sharesdk.framework; not served): result of a platform action. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    /** @param action the action code (9 = share) */
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
