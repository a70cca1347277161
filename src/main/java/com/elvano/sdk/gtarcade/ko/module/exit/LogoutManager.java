/*
 * Process-wide singleton that runs account logout and reports the result to one stored
 * LogoutCallback. The UI entry points store the callback and start SdkActivity with a model class
 * name; closeAccount stores it and logs out at once. logout(Context) signs out of Facebook and
 * Google, then either reports success right away when no sessionId is stored or POSTs the
 * sessionId to H.LOGOUT and reports the server result, clearing stored preferences on success.
 * Each entry point overwrites the single callback field, so only the latest caller gets the
 * result, and every path through logout(Context) finishes the context when it is an Activity.
 */
package com.elvano.sdk.gtarcade.ko.module.exit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;

/**
 * GTArcade游戏中心注销账号管理
 */
public final class LogoutManager {

    /**
     * Created lazily under the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static LogoutManager sLogoutManager;

    // 注销账号回调
    private LogoutCallback mLogoutCallback = null;

    private LogoutManager() {
        // 私有化构造函数
    }

    /**
     * 单例模式获取
     *
     * @return
     */
    public static synchronized LogoutManager getInstance() {
        if (sLogoutManager == null) {
            sLogoutManager = new LogoutManager();
        }
        return sLogoutManager;
    }

    /**
     * 注销账号
     *
     * @param activity       上下文对象
     * @param logoutCallback 注销回调
     */
    public void logout(Context activity, LogoutCallback logoutCallback) {
        // Stored before the activity starts, because the model's buttons later call
        // logout(Context) or logoutCancel, which read this field.
        mLogoutCallback = logoutCallback;
        // 开启注销模块
        Intent intent = new Intent(activity, SdkActivity.class);
        // The model is named by a plain string, so it must stay equal to the fully qualified name
        // of LogoutModel if that class is moved or renamed.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.exit.LogoutModel");
        // With CLEAR_TOP, an SdkActivity already in the task is brought forward and activities
        // above it are closed instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 注销账号UI
     *
     * @param activity       上下文对象
     * @param logoutCallback 注销回调
     */
    public void closeAccountUI(Context activity, LogoutCallback logoutCallback) {
        mLogoutCallback = logoutCallback;
        // 开启注销模块
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.exit.CloseAccountModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 账号注销
     *
     * @param activity       上下文对象
     * @param logoutCallback 注销回调
     */
    public void closeAccount(Context activity, LogoutCallback logoutCallback) {
        // Skips the confirmation screen and runs the logout request directly with the given
        // context.
        mLogoutCallback = logoutCallback;
        logout(activity);
    }


    /**
     * 执行注销账号操作
     *
     * @param context 上下文
     */
    public void logout(final Context context) {
        String sessionId = PreferenceTools.getString(context, "sessionId");
        // Read before the request and captured by the callback, because on success
        // PreferenceTools.clear wipes stored values and the uuid still has to be reported.
        final String uuid = PreferenceTools.getString(context, "uuid");

        // Third-party sign-out runs first, so it happens even when there is no session or the
        // server request later fails.
        logoutOAuthAccount();

        // SessionID为空时无需请求销毁sessionid
        if (TextUtils.isEmpty(sessionId)) {
            // An empty or null sessionId counts as already logged out: success is reported with
            // the stored uuid and no request is sent.
            if (mLogoutCallback != null) {
                mLogoutCallback.onSuccess(uuid);
            }

            if (context instanceof Activity) {
                BaseModel.finish((Activity) context);
            }

            return;
        }

        // sessionid不为空时，需要请求销毁sessionid，成功后清除用户保存的信息
        GtarcadeHttp http = new GtarcadeHttp();
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", sessionId);
        Tools.completeRequest(params);
        http.send(HttpRequest.HttpMethod.POST, H.LOGOUT, params, new ProgressRequestCallback<BaseResponse>(context,
                Tools.getString(context, "gtako_loading")) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // A null response shows a toast, reports onFailed(0, ...) as a network failure does
                // and closes the screen.
                if (baseResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                    logoutCancel();

                    if (context instanceof Activity) {
                        BaseModel.finish((Activity) context);
                    }

                    return;
                }

                GtaLog.d("注销账号,status:" + baseResponse.getStatus() + " ,desc:" + baseResponse.getDesc());
                if (baseResponse.isSuccess()) {
                    // Local login data is cleared only when the server confirms the logout; a
                    // failed status keeps the user signed in locally.
                    PreferenceTools.clear(context);
                    SdkConfig.getInstance().setLoginAccount(null);

                    if (mLogoutCallback != null) {
                        mLogoutCallback.onSuccess(uuid);
                    }
                } else {
                    ToastUtils.show(context, baseResponse.getDesc());

                    if (mLogoutCallback != null) {
                        // The server status and description are forwarded unchanged, unlike the
                        // fixed code 0 used for cancel and network failure.
                        mLogoutCallback.onFailed(baseResponse.getStatus(), baseResponse.getDesc());
                    }
                }

                if (context instanceof Activity) {
                    BaseModel.finish((Activity) context);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                GtaLog.d("注销账号失败,msg:" + msg);
                logoutCancel();

                if (context instanceof Activity) {
                    BaseModel.finish((Activity) context);
                }
            }
        });
    }

    /**
     * 注销第三方SDK账号
     */
    private void logoutOAuthAccount() {
        // Any exception from either provider is logged and swallowed, so the server logout still
        // proceeds.
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            GooglePlusManager.getInstance().logout();

        } catch (Exception e) {
            GtaLog.e("退出错误:" + e.toString());
        }
    }

    /**
     * 取消注销
     */
    public void logoutCancel() {
        // The same onFailed(0, ...) is sent for a user cancel, a null response and a network
        // failure, so callers cannot tell these apart by code alone.
        if (mLogoutCallback != null) {
            mLogoutCallback.onFailed(0, "注销失败");
        }
    }
}
