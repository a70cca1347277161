/*
 * Coordinates turning a guest session into a permanent account, linking third-party logins and
 * querying or reporting link results, as one shared instance. Screens are opened by starting
 * SdkActivity with the fully qualified class name of a model in the "model" extra. Server calls
 * are POSTs built from the stored session id, and most of them also carry the stored sequence plus
 * one. Only when the server reports success is the current Account rewritten in the local SQLite
 * file, the new sequence saved and SdkConfig's login account reset, and after that the callbacks
 * fire. Two callback fields keep state between calls: mLinkCallback, set by accountLink and used
 * once by notifyLinkSuccess or notifyLinkFailure, and identificationCallback, set by
 * identification and read by identificationSuccess and identificationCancel.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.ko.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.ko.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.ko.callback.IdentificationCallback;
import com.elvano.sdk.gtarcade.ko.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.ko.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.Code;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.LinkStatus;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.LinkStatusResponse;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;

/**
 * 账号升级管理
 */
public final class UpgradeManager {
    /**
     * HTTP请求模块
     **/
    private GtarcadeHttp mHttpUtils;
    /**
     * Set only by the three-argument identification, so the identification screen can later report
     * back through identificationSuccess or identificationCancel; this class never resets it, so a
     * later run without a callback still reaches the last one stored.
     */
    private IdentificationCallback identificationCallback;
    /**
     * Passed as the code in onCancel; nothing in this class assigns it, so cancellations are
     * always reported with 0.
     */
    private int identificationCancel = 0;


    // 绑定游戏帐号回调
    private AccountLinkCallback mLinkCallback;

    /**
     * The single shared instance, so the callback fields set by one caller are the ones seen by
     * the screens and request callbacks that finish the flow later.
     */
    private static UpgradeManager sUpgradeManager;

    /**
     * 返回唯一的实例
     */
    public static synchronized UpgradeManager getInstance() {
        // getInstance is synchronized, so two threads calling it at once cannot each create an
        // instance and split the callback state between them.
        if (sUpgradeManager == null) {
            sUpgradeManager = new UpgradeManager();
        }
        return sUpgradeManager;
    }

    private UpgradeManager() {
        // One GtarcadeHttp is created here and used by every request this manager sends.
        mHttpUtils = new GtarcadeHttp();
    }

    /**
     * 游客转正式用户
     * @param context
     */
    public void guestUpgrade(Context context) {
        // SdkActivity picks the screen from the "model" extra; FLAG_ACTIVITY_CLEAR_TOP reuses a
        // running SdkActivity and drops the activities above it instead of stacking another copy.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * gtaarcde账号升级界面
     * @param context
     * @param showBack
     */
    void gtarcadeUpgradeUi(Context context, boolean showBack, String goToPage) {
        // show_back decides whether the screen offers a way back, and go_to_page carries a model
        // class name onward: thirdUpgradeLink passes UpgradeModel with a back button, while
        // linkType passes an empty page with no back button.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.upgrade.GtarcadeUpgradeModel");
        intent.putExtra("show_back", showBack);
        intent.putExtra("go_to_page",goToPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * gtarcade账号认证界面
     * @param context 上下文
     * @param identificationType 认证类型
     */
    public void identification(Context context, int identificationType) {

        Intent intent = new Intent(context,SdkActivity.class);
        intent.putExtra("model","com.elvano.sdk.gtarcade.ko.module.upgrade.IdentificationModel");
        intent.putExtra("identification_type",identificationType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * gtarcade账号认证
     *
     * @param context                上下文
     * @param identificationType     认证类型
     * @param identificationCallback 账号认证回掉{@link IdentificationCallback}
     */
    public void identification(Context context, int identificationType,
                               IdentificationCallback identificationCallback) {
        // The callback is stored before the screen starts, because the screen's result arrives
        // later through identificationSuccess or identificationCancel on this same instance.
        this.identificationCallback = identificationCallback;
        identification(context, identificationType);
    }

    /**
     * 游客升级回调
     */
    private void guestUpgradeCallback() {
        // Tells the game that a guest upgrade finished; if there is no config or the game
        // registered no GuestUpgradeCallback, it does nothing.
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig != null) {
            GuestUpgradeCallback callback = gameConfig.getGuestUpgradeCallback();
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }

    /**
     * 第三方登录升级
     * @param context
     */
    public void thirdUpgradeLink(final Activity context, String type) {
        // The type string is compared exactly: "google" and "facebook" go to their provider
        // logins, and any other value, null included, opens the native upgrade screen with a back
        // button.
        if ("google".equals(type)) {
            GooglePlusManager.getInstance().login(context, new LoginThirdCallback() {
                @Override
                public void onSuccess(OAuthUser user) {
                    // A successful provider login feeds straight into oAuthUpgrade with the
                    // returned OAuthUser; getInstance() returns this same object, so the shared
                    // callback state is kept.
                    UpgradeManager.getInstance().oAuthUpgrade(context, user);
                }

                @Override
                public void onFilure(String message) {
                    // A failed provider login only shows the provider's message; mLinkCallback is
                    // not notified on this path.
                    ToastUtils.show(context, message);
                }
            });
        } else if("facebook".equals(type)) {
            FacebookManager.getInstance().login(context, new LoginThirdCallback() {
                @Override
                public void onSuccess(OAuthUser user) {
                    UpgradeManager.getInstance().oAuthUpgrade(context, user);
                }

                @Override
                public void onFilure(String message) {
                    ToastUtils.show(context, message);
                }
            });
        } else {
            getInstance().gtarcadeUpgradeUi(context, true,
                    "com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeModel");
        }
    }

    /**
     * gtarcade账号升级请求
     * @param context 上下文
     * @param newAccount 新账号
     * @param pwd 密码
     */
    public void gtarcadeRequest(Context context, String newAccount, final String pwd) {
        // The request carries the stored sequence plus one, but that value is saved only after the
        // server reports success: with 5 stored, the request sends 6, and after a failure the next
        // attempt sends 6 again.
        String uuid = Tools.getUuid(context);
        String sessionId = PreferenceTools.getString(context, "sessionId");
        final int newSequence = PreferenceTools.getInt(context, "sequence") + 1;
        String sessionKey = PreferenceTools.getString(context, "sessionKey");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("username", newAccount);
        // The password is sent as its MD5 hash, and updateGtarcadeAccount stores the same hash on
        // the local record.
        params.addBodyParameter("password", CryptUtils.getMD5(pwd));
        params.addBodyParameter("type", "9");
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("sequence", String.valueOf(newSequence));
        // Called only after every body parameter has been added, so whatever it adds using the
        // session key covers the full set.
        Tools.completeRequest(params, sessionKey);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GUEST_UPDATE, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gtako_linking")) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // A null response shows the data-exception text and returns; no game callback or
                // link callback runs on this path.
                if (baseResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                    return;
                }
                GtaLog.d("升级为gtarcade账号,status:" + baseResponse.getStatus() + " ,desc:" + baseResponse.getDesc());
                // The local record and SdkConfig are updated first, so they already hold the new
                // account when the game's GuestUpgradeCallback and the one-shot link callback run.
                // The guardian check and closing the screen follow; the screen is closed only when
                // the context is an Activity.
                if (baseResponse.isSuccess()) {
                    updateGtarcadeAccount(context, newAccount, pwd, newSequence);
                    guestUpgradeCallback();
                    notifyLinkSuccess();
                    ForgotManager.getInstance().checkBindGuardian(context);
                    if (context instanceof Activity) {
                        BaseModel.finish((Activity) context);
                    }
                } else {
                    // A rejected request shows the server's desc and fails the pending link
                    // callback with -1.
                    ToastUtils.show(context, baseResponse.getDesc());
                    notifyLinkFailure(context);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Transport errors go through the base callback's handling first and then fail the
                // pending link callback.
                notifyLinkFailure(context);
            }
        });
    }

    /**
     * 更新guest为正式用户记录
     *
     * @param username
     * @param password
     * @param newSequence
     */
    private String updateGtarcadeAccount(Context context, String username, String password, int newSequence) {
        // Changes the live SdkConfig Account object in place: the username becomes the new account
        // name, the MD5 of the password is stored, and the type is set to 1. It returns the
        // username the account had before.
        Account loginAccount = SdkConfig.getInstance().getAccount();
        String tempUsername = loginAccount.getUsername();
        loginAccount.setUsername(username);
        loginAccount.setPassword(CryptUtils.getMD5(password));
        loginAccount.setType(1);
        try {
            // A DbException is only printed, so the sequence and SdkConfig below are still updated
            // even when the database write fails.
            DbUtils db = DbUtils.create(context, "yz_grarcade_ko.db");
            db.update(loginAccount);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // This is where the incremented sequence is committed, so it changes only after a
        // successful upgrade.
        PreferenceTools.saveInt(context, "sequence", newSequence);
        SdkConfig.getInstance().setLoginAccount(loginAccount);
        return tempUsername;
    }

    /**
     * 第三方账号升级
     * @param context 上下文
     * @param user OAuthUser
     */
    public void oAuthUpgrade(final Context context, final OAuthUser user) {
        // The uuid comes from the current Account record, whereas gtarcadeRequest takes it from
        // Tools.getUuid.
        Account account = SdkConfig.getInstance().getAccount();
        String sessionId = PreferenceTools.getString(context, "sessionId");
        final int newSequence = PreferenceTools.getInt(context, "sequence") + 1;
        String sessionKey = PreferenceTools.getString(context, "sessionKey");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("open_id", user.getUserId());
        params.addBodyParameter("open_name", user.getOAuthTypeName());
        params.addBodyParameter("type", "4");
        // The provider token travels as other_ext, and open_id and open_name identify the provider
        // account.
        params.addBodyParameter("other_ext", user.getToken());
        params.addBodyParameter("sessionId",sessionId);
        params.addBodyParameter("sequence", String.valueOf(newSequence));
        Tools.completeRequest(params,sessionKey);

        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.OAUTH_UPGRADE, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gtako_linking")) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                    return;
                }
                GtaLog.d("升级为第三方账号,status:" + baseResponse.getStatus() + " ,desc:" + baseResponse.getDesc());
                // Same success order as gtarcadeRequest: local record, then game callback, then
                // link callback, guardian check and closing the screen.
                if (baseResponse.isSuccess()) {
                    updateOAuthAccount(context, user, newSequence);
                    guestUpgradeCallback();
                    notifyLinkSuccess();
                    ForgotManager.getInstance().checkBindGuardian(context);
                    if (context instanceof Activity) {
                        BaseModel.finish((Activity) context);
                    }
                } else {
                    ToastUtils.show(context, baseResponse.getDesc());
                    notifyLinkFailure(context);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Logs the transport message, then fails the pending link callback with -1.
                GtaLog.d("升级为第三方账号失败,msg:" + msg);
                notifyLinkFailure(context);
            }
        });
    }

    /**
     * 更新guest为正式用户记录
     *
     * @param context
     * @param oAuthUser
     * @param newSequence
     */
    private void updateOAuthAccount(Context context, OAuthUser oAuthUser, int newSequence) {
        // The username becomes the provider's display name, and the type, token and provider user
        // id are copied from the OAuthUser; the stored password is left unchanged. Database errors
        // are printed, and the update still goes on.
        Account loginAccount = SdkConfig.getInstance().getAccount();
        loginAccount.setUsername(oAuthUser.getShowName());
        loginAccount.setType(oAuthUser.getType());
        loginAccount.setAuthToken(oAuthUser.getToken());
        loginAccount.setAuthUser(oAuthUser.getUserId());
        try {
            DbUtils db = DbUtils.create(context, "yz_grarcade_ko.db");
            db.update(loginAccount);
        } catch (DbException e) {
            e.printStackTrace();
        }
        PreferenceTools.saveInt(context, "sequence", newSequence);
        SdkConfig.getInstance().setLoginAccount(loginAccount);
    }

    /**
     * 第三方帐号绑定
     *
     * @param oAuthUser OAuthUser
     * @param callback  BindThirdCallback 回掉接口
     */
    public void oAuthBind(final Context context, final OAuthUser oAuthUser, final BindThirdCallback callback) {
        // Unlike the upgrade calls, the type sent here is the current account's own type rather
        // than a fixed value.
        Account account = SdkConfig.getInstance().getAccount();
        GtaLog.d("账号类型 = " + account.getType());
        String sessionId = PreferenceTools.getString(context, "sessionId");
        final int newSequence = PreferenceTools.getInt(context, "sequence") + 1;
        String sessionKey = PreferenceTools.getString(context, "sessionKey");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("open_id", oAuthUser.getUserId());
        params.addBodyParameter("open_name", oAuthUser.getOAuthTypeName());
        params.addBodyParameter("type",
                String.valueOf(account.getType()));
        params.addBodyParameter("other_ext", oAuthUser.getToken());
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("sequence", String.valueOf(newSequence));
        Tools.completeRequest(params, sessionKey);

        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.OAUTH_BIND, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gtako_linking")) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse == null) {
                    // With a callback, a null response is reported as code 0 with a fixed message;
                    // without one, it is shown as a toast.
                    if (callback != null) {
                        callback.onFilure(0, "绑定失败", oAuthUser);
                    } else {
                        ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                    }
                    return;
                }
                GtaLog.d("第三方账号绑定,status:" + baseResponse.getStatus() + " ,desc:" + baseResponse.getDesc());
                if (baseResponse.isSuccess()) {
                    // The local record is rebound before the callback runs, so SdkConfig already
                    // holds the bound account when onSuccess is called with code 1.
                    bindOAuthAccount(context, oAuthUser, newSequence);
                    if (callback != null) {
                        callback.onSuccess(1, baseResponse.getDesc(), oAuthUser);
                    }
                } else {
                    if (callback != null) {
                        // Codes given to the callback: 2 when the server status is 308 or 310, for
                        // example status 310 gives onFilure(2, desc, user), and 0 for every other
                        // rejection.
                        if (baseResponse.getStatus() == 308 || baseResponse.getStatus() == 310) {
                            callback.onFilure(2,
                                    baseResponse.getDesc(), oAuthUser);
                        } else {
                            callback.onFilure(0, baseResponse.getDesc(), oAuthUser);
                        }
                    } else {
                        ToastUtils.show(context, baseResponse.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                GtaLog.d("第三方账号绑定失败,msg:" + msg);
                // Transport failures reach the callback as code 0 with the transport message; when
                // no callback was passed, nothing further is reported.
                if (callback != null) {
                    callback.onFilure(0, msg, oAuthUser);
                }
            }
        });
    }

    /**
     * 绑定第三方帐号信息,记录到本地
     *
     * @param context
     * @param oAuthUser
     * @param newSequence
     */
    private void bindOAuthAccount(Context context, OAuthUser oAuthUser, int newSequence) {

        // Updates the same fields as updateOAuthAccount and saves the new sequence. It also looks
        // up the record with accountBind before SdkConfig is reset.
        Account loginAccount = SdkConfig.getInstance().getAccount();
        loginAccount.setUsername(oAuthUser.getShowName());
        loginAccount.setType(oAuthUser.getType());
        loginAccount.setAuthToken(oAuthUser.getToken());
        loginAccount.setAuthUser(oAuthUser.getUserId());
        try {
            DbUtils db = DbUtils.create(context, "yz_grarcade_ko.db");
            db.update(loginAccount);
        } catch (DbException e) {
            e.printStackTrace();
        }
        PreferenceTools.saveInt(context, "sequence", newSequence);
        accountBind(context);
        SdkConfig.getInstance().setLoginAccount(loginAccount);
    }

    /**
     * 按uuid查询本地账号记录
     * @param context 上下文
     * @return 查到的账号,失败时为null
     */
    private Account accountBind(Context context) {
        // Uses the uuid stored in preferences to find the first Account row with that uuid,
        // opening the database with the application context. It returns null when no row matches
        // or when the query throws.
        String uuid = PreferenceTools.getString(context, "uuid");
        DbUtils db = DbUtils.create(context.getApplicationContext(),
                "yz_grarcade_ko.db");
        try {
            Account account = db.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            if (account != null) {
                account.isGuest();
            }
            return account;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询绑定状态
     *
     * @param callback 回掉接口
     */
    public void queryLinkStatus(final Context context, final LinkStatusCallback callback) {

        // Sends only the session id: there is no sequence, and completeRequest is called without
        // the session key.
        String sessionId = PreferenceTools.getString(context, "sessionId");
        RequestParams params = new RequestParams();
        params.addBodyParameter("session_id", sessionId);
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GET_ALL_USER_TYPE, params,
                new ProgressRequestCallback<LinkStatusResponse>(context) {
            @Override
            public void onSuccess(LinkStatusResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse == null) {
                    if (callback != null) {
                        callback.onFailed(-2, Tools.getString(context, "gtako_data_exception"));
                    }
                    return;
                }
                GtaLog.d("账号绑定状态查询,status:" + baseResponse.getStatus() + " ,desc:" + baseResponse.getDesc());
                if (baseResponse.isSuccess()) {
                    LinkStatus linkStatus = baseResponse.getLinkStatus();
                    // Reports success only when the response holds a LinkStatus with a non-empty
                    // result string; a missing or empty one is reported as -2 with the
                    // data-exception text, the same as a null response.
                    if (linkStatus != null && !TextUtils.isEmpty(linkStatus.getResult())) {
                        if (callback != null) {
                            callback.onSuccess(linkStatus.getResult());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(-2, Tools.getString(context, "gtako_data_exception"));
                        }
                    }
                } else {
                    if (callback != null) {
                        // A server rejection passes the server's own status and desc to the
                        // callback.
                        callback.onFailed(baseResponse.getStatus(), baseResponse.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Closes the progress dialog directly instead of calling the base onFailure. The
                // callback is told only when the HttpException is non-null, because its code comes
                // from getExceptionCode.
                dissmissDialog();
                GtaLog.d("账号绑定状态查询失败 msg = " + msg);
                if (callback != null && error != null) {
                    callback.onFailed(error.getExceptionCode(), msg);
                }
            }
        });
    }

    // ========= guest update =============

    /**
     * 游客绑定邮箱
     *
     * @param email       邮箱
     * @param emailCode   邮箱验证码
     * @param promoCode  邀请码
     * @param callback  OnRequestListener&lt;BaseResponse&gt; 回掉接口
     */
    public void bindEmail(final Context context,String email, String emailCode, String promoCode,
                          final OnRequestListener<BaseResponse> callback) {
        // Signed with the session key, with no sequence. The email code and promo code go up with
        // the address, and a successful result does not change the local account record.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", emailCode);
        params.addBodyParameter("promo", promoCode);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.BIND_EMAIL, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gtako_detecting")) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // A null response only shows a toast, and the listener is not called; only
                // onSuccess is overridden, so transport failures are left to
                // ProgressRequestCallback.
                if (baseResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                    return;
                }
                // The listener receives either the full response on success or the server's status
                // and desc on rejection, and a null listener is skipped in both cases.
                if (baseResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(baseResponse);
                    }
                } else if (callback != null) {
                    callback.onFailed(baseResponse.getStatus(), baseResponse.getDesc());
                }
            }
        });
    }

    /**
     * 游客绑定手机
     *
     * @param phone        手机号码
     * @param phoneCode    手机短信验证码
     * @param smsSessionId 短信验证码的 sms_session_id
     * @param marker       商家标识
     * @param promoCode   邀请码
     * @param callback   OnRequestListener&lt;BaseResponse&gt; 回掉接口
     */
    public void bindPhone(final Context context, String phone, String phoneCode,
                          String smsSessionId, String marker, String promoCode,
                          final OnRequestListener<BaseResponse> callback) {
        // Same flow as bindEmail, with the SMS session id from the code request and the marker
        // also sent.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", phoneCode);
        params.addBodyParameter("promo", promoCode);
        params.addBodyParameter("sms_session_id", smsSessionId);
        params.addBodyParameter("marker", marker);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));

        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.BIND_PHONE, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gtako_detecting")) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (baseResponse == null) {
                    ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                    return;
                }
                // As in bindEmail, success passes the whole response and a rejection passes status
                // and desc; a null response only shows a toast.
                if (baseResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(baseResponse);
                    }
                } else if (callback != null) {
                    callback.onFailed(baseResponse.getStatus(), baseResponse.getDesc());
                }
            }
        });
    }

    /**
     * 账号认证取消
     */
    public void identificationCancel() {
        // Does nothing when no callback was stored by the three-argument identification.
        if (identificationCallback != null) {
            identificationCallback.onCancel(identificationCancel,"认证取消");
        }
    }

    /**
     * 账号认证完成
     */
    public void identificationSuccess(int identificationType) {
        // Only Code.IDF_EMAIL_ONLY and Code.IDF_MOBILE_ONLY produce a success call, each with its
        // own message; any other type is ignored. The callback stays stored, so calling this again
        // notifies it again.
        if (identificationCallback != null) {
            if (identificationType == Code.IDF_EMAIL_ONLY) {
                identificationCallback.onSuccess(identificationType,"邮箱认证成功");
            } else if (identificationType == Code.IDF_MOBILE_ONLY) {
                identificationCallback.onSuccess(identificationType,"短信认证成功");
            }
        }
    }

    /**
     * 账号绑定
     * @param context 上下文
     * @param fromType 来源类型
     * @param callback 绑定回掉 {@link AccountLinkCallback}
     */
    public void accountLink(final Context context, int fromType, final AccountLinkCallback callback) {
        // The callback is stored for notifyLinkSuccess or notifyLinkFailure to consume later, and
        // then the treaty confirmation screen opens with a tag built from fromType; fromType 3,
        // for example, gives "level:3".
        mLinkCallback = callback;
        LoginManager.getInstance().treatyConfirmUi(context,0, true,"level:" + fromType);
    }

    /**
     * 类型跳转界面
     * @param context 上下文
     * @param linkType 绑定类型
     */
    public void linkType(Context context, int linkType) {
        // Type 1 opens the native upgrade screen with no back button and no follow-up page. Types
        // 2 and 4 open the link tip screen carrying the type, and any other value opens nothing.
        switch (linkType) {
            case 1:
                gtarcadeUpgradeUi(context, false, "");
                break;

            case 2:
            case 4:
                accountLinkUi(context, linkType);
                break;
        }
    }

    private void oAuthUpgradeUi(Context context, int linkType) {
    }

    /**
     * 帐号绑定提示界面
     * @param context 上下文
     * @param linkType 绑定类型
     */
    private void accountLinkUi(Context context, int linkType) {
        // Opens the link tip screen with the link type and an empty linkStatusResult extra,
        // reusing a running SdkActivity through FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeTipModel");
        intent.putExtra("link_type", linkType);
        intent.putExtra("linkStatusResult", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 绑定成功提示
     */
    public void notifyLinkSuccess() {
        GtaLog.debugLog("canBack = ");
        // The callback is cleared after it is called, so each accountLink gets at most one success
        // notice, and a later upgrade without a new accountLink notifies no one.
        if (mLinkCallback != null) {
            mLinkCallback.onSuccess();
            mLinkCallback = null;
        }
    }

    /**
     * 绑定失败提示
     */
    public void notifyLinkFailure(Context context) {
        // Fails with -1, using the localized error text when a context is available and a fixed
        // English message otherwise, then clears the callback so it is reported only once.
        if (mLinkCallback != null) {
            if (context != null) {
                mLinkCallback.onFailed(-1, Tools.getString(context, "gtako_error"));
            } else {
                mLinkCallback.onFailed(-1, "bind failure");
            }
            mLinkCallback = null;
        }
    }
}
