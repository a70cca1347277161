/*
 * Acts as a process-wide singleton for registration and password work. Its navigation methods open
 * SdkActivity with a "model" extra that names the screen class to show. Its request methods build
 * RequestParams, finish them with Tools.completeRequest, and POST them through one shared
 * GtarcadeHttp. A ProgressRequestCallback shows a progress message during each request, and the
 * result goes to toasts and to the caller's OnRequestListener. register saves the page to return
 * to, and getRegisterReturnPage reads it back later.
 */
package com.elvano.sdk.gtarcade.ko.module.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.util.analysis.GtaKoAnalysisUtils;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.base.AccountStatus;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.User;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.CheckAccountResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.RegisterResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.Session;
import com.elvano.sdk.gtarcade.ko.module.base.response.SessionResponse;

public final class RegisterManager {
    /**
     * Created lazily inside the synchronized getInstance, so every caller shares one instance and
     * one GtarcadeHttp.
     */
    private static RegisterManager registerManager;
    private GtarcadeHttp mHttpUtils;

    private RegisterManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    public static synchronized RegisterManager getInstance() {
        if (registerManager == null) {
            registerManager = new RegisterManager();
        }
        return registerManager;
    }

    /**
     * 注册成功
     */
    public void registerSuccess(Context context, String goToPage, String accountName) {
        Intent intent = new Intent(context, SdkActivity.class);
        // The screen is named by a class-name string, so the compiler will not flag a rename of
        // that class.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.register.RegisterSuccessModel");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("account_name", accountName);
        // NEW_TASK allows this to start from a non-Activity context; without it, Android rejects
        // such a start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Holds the goToPage from the latest register call; null before the first call and overwritten
     * on each one.
     */
    private String registerReturnPage;

    public void register(Context context, String goToPage) {
        // Opens the register screen with empty guardian email and code.
        register(context, goToPage, "", "");
    }


    public void register(Context context, String goToPage, String eventGuardianEmail, String eventGuardianEmailCode) {
        // Stored before the activity starts, so the register screen can read it back through
        // getRegisterReturnPage.
        registerReturnPage = goToPage;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.register.RegisterModel");
        intent.putExtra("event_guardian_email", eventGuardianEmail);
        intent.putExtra("event_guardian_email_code", eventGuardianEmailCode);
        intent.putExtra("go_to_page", goToPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public String getRegisterReturnPage() {
        return registerReturnPage;
    }


    public void registerGuestAccount(final Context context, final OnRequestListener<User> listener) {
        RequestParams params = new RequestParams();
        // A guest registration sends only type, device id and an optional channel, with no
        // username or password.
        params.addBodyParameter("type", "6");
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channelId = SdkManager.getInstance().getConfig().getChannel();
        // channel_id is sent only when the configured channel is non-empty.
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }

        // Each request in this class goes through completeRequest as its last step before send.
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.REGISTER_NEW, params,
                new ProgressRequestCallback<RegisterResponse>(context, Tools.getString(context, "gtako_registering")) {
                    @Override
                    public void onSuccess(RegisterResponse result) {
                        super.onSuccess(result);
                        // On a null or failed result the user sees the server text, or the
                        // data-exception text if the result is null. The failure is reported to
                        // analytics with desc appended (empty when the result is null), and the
                        // listener is never called.
                        if (result == null || !result.isSuccess()) {
                            ToastUtils.show(context, result == null ? Tools.getString(context, "gtako_data_exception") : result.getDesc());
                            String desc =  result == null ? "" :result.getDesc();
                            GtaKoAnalysisUtils.getInstance().reportRegister(context,"树美ID登录失败，注册失败。"+desc,"register_account","register_error","0");
                            return;
                        }

                        // Always true here, since failures returned above.
                        if (result.isSuccess() ) {
                            GtaKoAnalysisUtils.getInstance().reportRegister(context,"树美ID登录失败，注册成功，开始登录。","register_account","register_success_and_login","0");
                            // listener must be non-null, because it is called without a check.
                            listener.onSuccess(result.getUser());
                        }
                    }
                });
    }

    /**
     * 注册并登录
     */
    public void registerAndLogin(final Context context, String account, String password,
                                 String captcha, String captchaKey, final OnRequestListener<Session> listener) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        // The password is sent only as its MD5 hash.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("type", "9");
        // captcha and captcha_key are each sent only when non-empty.
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
        }

        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey);
        }

        String channelId = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }

        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.REGISTER_NEW, params,
                new ProgressRequestCallback<SessionResponse>(context, Tools.getString(context, "gtako_registering")) {
                    @Override
                    public void onSuccess(SessionResponse result) {
                        super.onSuccess(result);
                        // A null result shows the "account exists" text and notifies no listener.
                        if (result == null) {
                            ToastUtils.show(context, Tools.getString(context, "gtako_account_exist"));
                            return;
                        }

                        GtaLog.i("注册返回,Code = " + result.isSuccess());

                        // On success the listener gets the Session; on failure it gets onFailed
                        // with status and desc first, and then the toast is shown.
                        if (result.isSuccess()) {
                            listener.onSuccess(result.getSession());
                        } else {
                            listener.onFailed(result.getStatus(), result.getDesc());
                            ToastUtils.show(context, result.getDesc());
                        }
                    }
                });
    }

    /**
     * 检测账户状态。
     */
    public void checkAccount(final Context context, String account, final OnRequestListener<AccountStatus> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        Tools.completeRequest(params);

        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.CHECK_ACCOUNT, params,
                new ProgressRequestCallback<CheckAccountResponse>(context, Tools.getString(context, "gtako_detecting")) {
                    @Override
                    public void onSuccess(CheckAccountResponse result) {
                        super.onSuccess(result);
                        // Only this method null-checks listener, and only on the success path.
                        if (result == null) {
                            ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                            return;
                        }

                        if (result.isSuccess()) {
                            AccountStatus accountStatus = result.getAccountStatus();
                            // Logs 1 when the account exists and 0 when it does not.
                            GtaLog.d("账号升级,检测账号状态: " + (accountStatus.isExist() ? "1(存在)" : "0(不存在)"));
                            if (listener != null) {
                                listener.onSuccess(accountStatus);
                            }
                        } else {
                            // A failed check shows the server message only; the listener is not
                            // told.
                            ToastUtils.show(context, result.getDesc());
                        }
                    }
                });
    }


    /**
     * 找回密码，重置密码接口
     */
    public void resetPassword(final Context context, String account, String newPassword, String resetToken, final OnRequestListener<BaseResponse> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        // password and password_re hash the same newPassword, so they always match.
        params.addBodyParameter("password", CryptUtils.getMD5(newPassword));
        params.addBodyParameter("password_re", CryptUtils.getMD5(newPassword));
        params.addBodyParameter("reset_token", resetToken);
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.RESET_PSW, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gtako_registering")) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        super.onSuccess(result);
                        if (result == null) {
                            ToastUtils.show(context, Tools.getString(context, "gtako_account_exist"));
                            return;
                        }

                        GtaLog.i("注册返回,Code = " + result.isSuccess());

                        // listener must be non-null here; on failure onFailed runs before the
                        // toast.
                        if (result.isSuccess()) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed(result.getStatus(), result.getDesc());
                            ToastUtils.show(context, result.getDesc());
                        }
                    }
                });
    }
}
