/* Stand-in for Mob ShareSDK's ShareSDK (cn.sharesdk.framework; not served): the platform registry. */
package cn.sharesdk.framework;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    /** Platform name → package of its Android app. */
    private static final Map<String, String> PACKAGES = new HashMap<>();

    static {
        PACKAGES.put("SinaWeibo", "com.sina.weibo");
        PACKAGES.put("Wechat", "com.tencent.mm");
        PACKAGES.put("WechatMoments", "com.tencent.mm");
        PACKAGES.put("WechatFavorite", "com.tencent.mm");
        PACKAGES.put("QQ", "com.tencent.mobileqq");
        PACKAGES.put("QZone", "com.tencent.mobileqq");
        PACKAGES.put("Facebook", "com.facebook.katana");
        PACKAGES.put("Instagram", "com.instagram.android");
        PACKAGES.put("KakaoTalk", "com.kakao.talk");
        PACKAGES.put("KakaoStory", "com.kakao.story");
        PACKAGES.put("Line", "jp.naver.line.android");
        PACKAGES.put("Twitter", "com.twitter.android");
        PACKAGES.put("VKontakte", "com.vkontakte.android");
        PACKAGES.put("Tiktok", "com.zhiliaoapp.musically");
    }

    /**
     * The platform of that name, using the context given to {@link MobSDK#init}; null for an unknown name.
     */
    public static Platform getPlatform(String name) {
        String packageName = PACKAGES.get(name);
        if (packageName == null) {
            return null;
        }
        return new Platform(MobSDK.getContext(), name, packageName);
    }
}
