/*
 * Keeps one shared instance that stores the init context, reports success to the caller at once,
 * and then fetches server configuration with a POST in the background. Whether that request
 * succeeds or fails, the callback picks a config in this order: a successful server response, then
 * the last copy cached in preferences, then a bundled asset. The chosen config is written back to
 * preferences and, if it reports success, handed to the SDK config holder. The isInited flag is
 * set both in init and again when the request finishes, so it does not show whether configuration
 * has loaded.
 */
package com.elvano.sdk.gtarcade.ko.module.init;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.callback.InitCallback;
import com.elvano.sdk.gtarcade.ko.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.ko.callback.ShumeiInitCallback;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.base.response.ConfigResponse;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class InitManager {
    private static InitManager sInitManager;
    private GtarcadeHttp mHttpUtils;
    private Context mContext;
    private boolean isInited;

    private InitManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    /**
     * Synchronized so that two threads calling this first at the same time cannot build two
     * instances; the constructor creates the HTTP helper that every later getConfig call reuses.
     */
    public synchronized static InitManager getInstance() {
        if (sInitManager == null) {
            sInitManager = new InitManager();
        }
        return sInitManager;
    }

    /**
     * 初始化SDK
     *
     * @param context activity或者application
     */
    public void init(Context context, InitCallback callback) {
        mContext = context;
        isInited = true;
        // Success is reported before the configuration request is even sent, so callers cannot
        // assume SdkConfig is filled when onSuccess runs.
        callback.onSuccess(0, "初始化成功");
        getConfig(context);
    }

    public void init(Context context, InitCallback callback, GameConfig gameConfig) {
        mContext = context;
        isInited = true;
        // A nonzero save-guest-account flag triggers the device-id lookup, and a null callback is
        // passed to it.
        if (gameConfig.getIsSaveGuestAccount() != 0) {
            initShumei(context, gameConfig.getGameId(), null);
        }
        callback.onSuccess(0, "初始化成功");
        getConfig(context);
    }

    /**
     * 获取初始化的上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取服务器配置
     */
    public void getConfig(final Context context) {
        RequestParams params = new RequestParams();
        Tools.completeRequest(params);
        // Request parameters are completed by the shared helper before posting to the init
        // endpoint; both outcomes go through loadConfig, so a config is still chosen when the
        // device is offline.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.INIT, params, new ProgressRequestCallback<ConfigResponse>(context, false) {
            @Override
            public void onSuccess(ConfigResponse response) {
                super.onSuccess(response);
                loadConfig(response);
                isInited = true;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                super.onFailure(e, msg);
                loadConfig(null);
                isInited = true;
            }

            private void loadConfig(ConfigResponse response) {
                try {
                    // The fallback applies when the reply is missing or unsuccessful. For example,
                    // a network failure on first launch finds no cached string, so the bundled
                    // asset is parsed instead.
                    if (response == null || !response.isSuccess()) {
                        String str = PreferenceTools.getString(context, "gtarcade_ko_config");
                        if (TextUtils.isEmpty(str))
                            str = getFromAsset();
                        response = JsonUtils.parseObject(str, ConfigResponse.class);
                    }
                    GtaLog.i("init->loadConfig:" + JsonUtils.toJSONString(response));
                    // The chosen config is cached even when it came from the cache or the asset,
                    // so the next failed launch reuses it.
                    PreferenceTools.saveString(context, "gtarcade_ko_config",
                            JsonUtils.toJSONString(response));
                    // Only a successful config is applied; if the fallback also reports failure,
                    // SdkConfig is left as it was.
                    if (response != null && response.isSuccess()) {
                        SdkConfig.getInstance().parse(response);
                    }
                } catch (Exception e) {
                    GtaLog.e("init->loadConfig报错:" + e.toString());
                    e.printStackTrace();
                }
            }

            private String getFromAsset() {
                // Stays empty when the asset cannot be opened or read, because the exception is
                // caught below.
                String result = "";
                try {
                    InputStream inputStream = context.getResources().getAssets()
                            .open("yz_gtako_default_config");
                    int length = inputStream.available();
                    byte[] buffer = new byte[length];
                    inputStream.read(buffer);
                    result = EncodingUtils.getString(buffer, "UTF-8");
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
    }

    public boolean isInited() {
        return isInited;
    }

    /**
     * 初始化数美
     */
    public void initShumei(Context context, String gameId, final ShumeiInitCallback callback) {
        // Only a locally stored id counts as success and is passed with code 0. When none is
        // stored, the callback gets -1 and an empty id, and this method attempts no fetch.
        String shumeiId = Tools.getShumeiId(context);
        if (!TextUtils.isEmpty(shumeiId)) {
            GtaLog.d("本地数美id不为空,无需再次获取数美id shumeiId : " + shumeiId);
            if (callback != null) {
                callback.onCompleted(0, "获取数美id成功", shumeiId);
            }
            return;
        }
        if (callback != null) {
            callback.onCompleted(-1, "获取数美id失败", "");
        }
    }
}
