/*
 * Turns a share request map into a one-key share on a chosen platform and reports the outcome to
 * the module listener as a JSON string holding a numeric code and a message. mobShare stores the
 * map, fetches the listener, resets the per-share state and calls dealShare. dealShare maps the
 * platform number to a platform name, fills the OnekeyShare fields, checks whether the platform
 * client is installed and then shows the share UI. For the Wechat and QQ family, setCallBack
 * reports success before the UI opens; other platforms are reported later through the
 * PlatformActionListener. Both paths write into the shared callBackResult, with codes 1 success, 2
 * cancel, 3 error or bad parameters and 4 client missing or too old.
 */
package com.elvano.bcore.module.mobshare;

import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose instance fields carry one share's state from dealShare to the asynchronous
 * listener, so a new mobShare call replaces values that a pending callback still reads.
 */
public class MobShareHandler {
    public static final MobShareHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Holder class: the JVM loads it on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class InstanceImpl {
        private static final MobShareHandler mInstance = new MobShareHandler();
    }
    private Map<String, Object> map;
    private OnModuleListener listener;
    /**
     * Recreated for each share; every outcome path puts "code" and "msg" into it, overwriting
     * earlier values, before sending its string form.
     */
    private JSONObject callBackResult;
    /**
     * Set only by setPlatform. It stays null for an empty or unknown platform number, which skips
     * both the client check and the immediate success report.
     */
    private String platformName;
    /**
     * Made false when the installed-client check fails; each listener method then returns without
     * reporting, so only the code 4 result reaches the listener.
     */
    private boolean isClientValid = true;

    /**
     * 分享入口方法
     *
     * @param map 分享参数
     */
    public void mobShare(Map<String, Object> map) {
        this.map = map;
        listener = MobShareModule.getInstance().getModuleListener();
        callBackResult = new JSONObject();
        // Reset here so a failed client check or the platform of an earlier share does not carry
        // over to this one.
        isClientValid = true;
        platformName = null;
        // In domestic mode the policy grant is offered again before each share; the module sends
        // it only once per process, after the stored read flag is true.
        if(!BCoreUrls.getInstance().isForeign()){
            BCoreLog.d("submitPolicyGrantResult====");
            MobShareModule.getInstance().submitPolicyGrantResult(MobShareModule.getInstance().getActivity());
        }
        dealShare();
    }

    /**
     * 微信、QQ类平台直接回调分享成功
     *
     * @param platformName 平台名称
     */
    public void setCallBack(String platformName) {
        try {
            // These five names are reported as successful right away. The action listener returns
            // early for the same names, so each share produces a single report. For example,
            // platform "2" becomes Wechat and yields code 1 just before the UI is shown.
            if (TextUtils.equals("Wechat", platformName) || TextUtils.equals("WechatMoments", platformName) || TextUtils.equals("WechatFavorite", platformName) || TextUtils.equals("QQ", platformName)
                    || TextUtils.equals("QZone", platformName)) {
                callBackResult.put("code", 1);
                callBackResult.put("msg", "分享成功");
                listener.onModule(MobShareModule.getInstance().getModuleName(), "mobShare", callBackResult.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dealShare() {
        BCoreLog.d("enter map:" + map);
        try {
            final OnekeyShare oks = new OnekeyShare();
            String platform = StringUtil.toString(map.get("platform"));// 分享平台
            String title = StringUtil.toString(map.get("title"));// 标题
            String titleUrl = StringUtil.toString(map.get("titleUrl"));// 标题链接
            String content = StringUtil.toString(map.get("content"));// 内容
            final String images = StringUtil.toString(map.get("images"));// 分享图片
            String url = StringUtil.toString(map.get("url"));// 分享链接
            final String videoUrl = StringUtil.toString(map.get("videoUrl"));// 视频地址
            BCoreLog.d("platform=" + platform + ";title=" + title + ";titleUrl=" + titleUrl + ";content=" + content + ";images=" + images + ";url=" + url + ";videoUrl=" + videoUrl);
            // Must run before the content and client checks, because both read the platformName it
            // sets.
            setPlatform(platform, oks);
            oks.disableSSOWhenAuthorize();
            if (TextUtils.isEmpty(title)) {
                BCoreLog.d("分享标题为空");
            } else {
                oks.setTitle(title);
            }
            if (TextUtils.isEmpty(content)) {
                BCoreLog.d("分享内容为空");
            } else {
                // On Facebook the content is sent as a hashtag instead of body text.
                if (TextUtils.equals("Facebook", platformName)) {
                    oks.setHashtag(content);
                } else {
                    oks.setText(content);
                }
            }
            if (TextUtils.isEmpty(titleUrl)) {
                BCoreLog.d("titleUrl为空");
            } else {
                oks.setTitleUrl(titleUrl);
            }
            if (!TextUtils.isEmpty(images)) {
                // Any value starting with "http" (which includes "https") is treated as a remote
                // image; anything else is passed as a local file path.
                if(images.startsWith("http")){
                    oks.setImageUrl(images);
                }else{
                    oks.setImagePath(images);
                }
            } else {
                BCoreLog.d("分享图片地址为空");
            }

            if (!TextUtils.isEmpty(url)) {
                oks.setUrl(url);
            } else {
                BCoreLog.d("分享url为空");
            }
            oks.setSilent(true);
            // Runs for the platform just before sharing and adjusts its parameters. Tiktok gets an
            // image or video array, the content as a hashtag, and the current activity. Other
            // platforms switch to video when videoUrl is set, and with neither video nor content
            // they switch to image. With content but no video, the share type is left as
            // OnekeyShare chose it.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    BCoreLog.d("platform=====" + platform.getName());
                    if (TextUtils.equals("Tiktok", platform.getName())) {
                        if (TextUtils.isEmpty(videoUrl)) {
                            BCoreLog.d("视频地址为空");
                            paramsToShare.setShareType(Platform.SHARE_IMAGE);
                            // The array holds the single images value exactly as given, whether it
                            // is a URL or a path.
                            paramsToShare.setImageArray(new String[]{images});
                        } else {
                            paramsToShare.setShareType(Platform.SHARE_VIDEO);
                            paramsToShare.setVideoPathArray(new String[]{videoUrl});
                        }
                        if (!TextUtils.isEmpty(content)) {
                            paramsToShare.setHashtags(new String[]{content});
                        }
                        paramsToShare.setActivity(MobShareModule.getInstance().getActivity());
                    } else {
                        if (TextUtils.isEmpty(videoUrl)) {
                            BCoreLog.d("视频地址为空");
                            if(TextUtils.isEmpty(content)){
                                paramsToShare.setShareType(Platform.SHARE_IMAGE);
                            }

                        } else {
                            paramsToShare.setShareType(Platform.SHARE_VIDEO);
                            if (TextUtils.equals("Facebook", platform.getName())) {
                                // Facebook takes the video as a file Uri built from videoUrl; the
                                // other platforms take it as a plain file path.
                                paramsToShare.setVideoUri(Uri.fromFile(new File(videoUrl)));
                            } else {
                                paramsToShare.setFilePath(videoUrl);
                            }
                        }
                    }
                    BCoreLog.d("分享参数=====" + paramsToShare.toMap().toString());
                }
            });
            // A null platform, Twitter and Facebook skip the installed-client check and go
            // straight on to show the UI.
            if (TextUtils.isEmpty(platformName) || TextUtils.equals("Twitter", platformName) || TextUtils.equals("Facebook", platformName)) {

            } else {
                Platform platformToShare = ShareSDK.getPlatform(platformName);
                isClientValid = platformToShare.isClientValid();
                BCoreLog.d("isClientValid====" + isClientValid);
                if (!isClientValid) {
                    callBackResult.put("code", 4);
                    callBackResult.put("msg", "目前您的客户端版本过低或未安装，需要升级或安装才能使用");
                    listener.onModule(MobShareModule.getInstance().getModuleName(), "mobShare", callBackResult.toString());
                    // Returning here means the UI is never shown; because isClientValid is now
                    // false, the listener also stays silent for this share.
                    return;
                }
            }
            // Has an effect only for the Wechat and QQ family; for every other name it does
            // nothing and the listener reports later.
            setCallBack(platformName);
            // 设置分享事件回调
            oks.setCallback(callback);
            // 启动分享GUI
            oks.show(MobShareModule.getInstance().getActivity());
        } catch (Exception e) {
            // Any exception from the steps above, including one thrown by the SDK, is reported as
            // code 3 with the exception text.
            e.printStackTrace();
            BCoreLog.d("参数异常:" + e.toString());
            try {
                callBackResult.put("code", 3);
                callBackResult.put("msg", "参数错误:" + e.toString());
                listener.onModule(MobShareModule.getInstance().getModuleName(), "mobShare", callBackResult.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Each of the three methods returns silently when the client check failed or when the platform
     * belongs to the Wechat and QQ family already reported by setCallBack. Otherwise it fills
     * callBackResult and notifies the listener.
     */
    PlatformActionListener callback = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            try {
                if(!isClientValid){
                    return;
                }
                BCoreLog.d("platform====" + platform.getName());
                if (TextUtils.equals("Wechat", platform.getName()) || TextUtils.equals("WechatMoments",
                        platform.getName()) || TextUtils.equals("WechatFavorite",
                        platform.getName()) || TextUtils.equals("QQ",
                        platform.getName()) || TextUtils.equals("QZone",
                        platform.getName())) {
                    return;
                }
                BCoreLog.d("分享成功");
                callBackResult.put("code", 1);
                callBackResult.put("msg", "分享成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sits outside the try, so the listener is still called when a put throws, carrying
            // whatever callBackResult held at that point.
            listener.onModule(MobShareModule.getInstance().getModuleName(), "mobShare", callBackResult.toString());
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            try {
                if(!isClientValid){
                    return;
                }
                BCoreLog.d("platform====" + platform.getName() + "=====" + throwable.toString());
                if (TextUtils.equals("Wechat", platform.getName()) || TextUtils.equals("WechatMoments",
                        platform.getName()) || TextUtils.equals("WechatFavorite",
                        platform.getName()) || TextUtils.equals("QQ",
                        platform.getName()) || TextUtils.equals("QZone",
                        platform.getName())) {
                    return;
                }
                BCoreLog.d("分享错误，msg=" + throwable.toString());
                callBackResult.put("code", 3);
                callBackResult.put("msg", throwable.toString());
            } catch (Exception e) {
                e.printStackTrace();
                BCoreLog.d("platform====" + platform.getName() + "=====" + throwable.toString());
            }
            listener.onModule(MobShareModule.getInstance().getModuleName(), "mobShare", callBackResult.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            try {
                if(!isClientValid){
                    return;
                }
                BCoreLog.d("platform====" + platform.getName());
                if (TextUtils.equals("Wechat", platform.getName()) || TextUtils.equals("WechatMoments",
                        platform.getName()) || TextUtils.equals("WechatFavorite",
                        platform.getName()) || TextUtils.equals("QQ",
                        platform.getName()) || TextUtils.equals("QZone",
                        platform.getName())) {
                    return;
                }
                BCoreLog.d("分享取消");
                callBackResult.put("code", 2);
                callBackResult.put("msg", "分享取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onModule(MobShareModule.getInstance().getModuleName(), "mobShare", callBackResult.toString());
        }
    };

    /**
     * 选择分享平台
     *
     * @param platform 平台编号
     * @param oks      一键分享对象
     */

    private void setPlatform(String platform, OnekeyShare oks) {
        // Maps the numbers "1" to "14" to platform names, for example "7" to Facebook and "14" to
        // Tiktok. An empty or unknown number leaves platformName null and sets no fixed platform
        // on oks.
        if (!TextUtils.isEmpty(platform)) {
            switch (platform) {
                case "1":
                    platformName = "SinaWeibo";
                    oks.setPlatform("SinaWeibo");
                    break;
                case "2":
                    platformName = "Wechat";
                    oks.setPlatform("Wechat");
                    break;
                case "3":
                    platformName = "WechatMoments";
                    oks.setPlatform("WechatMoments");
                    break;
                case "4":
                    platformName = "WechatFavorite";
                    oks.setPlatform("WechatFavorite");
                    break;
                case "5":
                    platformName = "QQ";
                    oks.setPlatform("QQ");
                    break;
                case "6":
                    platformName = "QZone";
                    oks.setPlatform("QZone");
                    break;
                case "7":
                    platformName = "Facebook";
                    oks.setPlatform("Facebook");
                    break;
                case "8":
                    platformName = "Instagram";
                    oks.setPlatform("Instagram");
                    break;
                case "9":
                    platformName = "KakaoTalk";
                    oks.setPlatform("KakaoTalk");
                    break;
                case "10":
                    platformName = "KakaoStory";
                    oks.setPlatform("KakaoStory");
                    break;
                case "11":
                    platformName = "Line";
                    oks.setPlatform("Line");
                    break;
                case "12":
                    platformName = "Twitter";
                    oks.setPlatform("Twitter");
                    break;
                case "13":
                    platformName = "VKontakte";
                    oks.setPlatform("VKontakte");
                    break;
                case "14":
                    platformName = "Tiktok";
                    oks.setPlatform("Tiktok");
                    break;
                default:
                    break;
            }
        }
    }

}
