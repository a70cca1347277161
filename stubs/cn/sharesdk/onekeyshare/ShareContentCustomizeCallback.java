/* Stand-in for Mob ShareSDK's OnekeyShare kit (cn.sharesdk.onekeyshare; not served): last-minute change of a share's content. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    /** Called before the share goes out; may change {@code paramsToShare}. */
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
