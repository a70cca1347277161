/*
 * Runs the SDK's sign-in flows and reports the result through one shared LoginCallback held in
 * mCallback. The entry point picks a first screen from the saved sessionId and the local Account
 * rows. The request paths (device-id, guest, account/password, third-party and session verify) all
 * follow one chain: post signed RequestParams, save an Account row, write the session to
 * preferences with saveSession, run any server Action, call the callback, then close the hosting
 * SdkActivity. When a response says the account was deleted, the flow moves to AccountDeleteModel,
 * and a restore comes back through mAccountRestoreCallback in accountRestore. Screens open by
 * starting SdkActivity with a "model" extra naming the page class. init(context) must run before
 * any database or HTTP use, because mDbUtils and mHttpUtils start null.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.gtarcade.ko.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.ko.callback.DeviceIdLoginCallBack;
import com.elvano.sdk.gtarcade.ko.callback.LoginCallback;
import com.elvano.sdk.gtarcade.ko.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.ko.callback.ShumeiInitCallback;
import com.elvano.sdk.gtarcade.ko.callback.onLoginErrorListener;
import com.elvano.sdk.gtarcade.ko.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.ko.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.util.analysis.GtaKoAnalysisUtils;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.Action;
import com.elvano.sdk.gtarcade.ko.module.base.AuthInfo;
import com.elvano.sdk.gtarcade.ko.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.User;
import com.elvano.sdk.gtarcade.ko.module.base.response.AccountData;
import com.elvano.sdk.gtarcade.ko.module.base.response.AccountRestore;
import com.elvano.sdk.gtarcade.ko.module.base.response.AccountRestoreResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.base.response.Session;
import com.elvano.sdk.gtarcade.ko.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.init.InitManager;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * There is one instance per process and its fields are shared by every flow. Each entry call
 * overwrites mCallback, so only the most recent caller hears the results of requests still in
 * flight.
 */
public final class LoginManager {

    /**
     * Created lazily by getInstance while holding the class lock, so concurrent first calls still
     * produce a single instance.
     */
    private static LoginManager sLoginManager;

    /**
     * Set by login, loginTestB, guestLogin and the two-argument treatyConfirmGuestLogin. Every
     * asynchronous result, plus the cancel and failed helpers at the end of the class, reports
     * here, so it may be null when a page method runs before any entry point.
     */
    private LoginCallback mCallback;
    /**
     * Stored by accountDelete and read only when accountRestore succeeds, so accountDelete must
     * run earlier in the same process for a restore to reach its caller.
     */
    private AccountRestoreCallback mAccountRestoreCallback;
    /**
     * The database holding Account rows. The type column tells guest rows (0) from
     * account/password rows (1) and third-party rows (other values).
     */
    private DbUtils mDbUtils;
    /**
     * Shared HTTP client for every request except oauthRequest, which builds its own GtarcadeHttp.
     */
    private GtarcadeHttp mHttpUtils;
    /**
     * Page key last passed to loginGtarcade. getGtarcadeLoginReturnPage exposes it so the opened
     * page can read it back.
     */
    private String gtarcadeLoginReturnPage;
    /**
     * Refund order ids gathered by googleRefundRefresh. Each id is stored once, and the list
     * persists for the life of the singleton.
     */
    private List<String> orderInfo = new ArrayList<>();

    /**
     * Synchronized lazy getter; the first call creates the instance and later calls return the
     * same object.
     */
    public static synchronized LoginManager getInstance() {
        if (sLoginManager == null) {
            sLoginManager = new LoginManager();
        }
        return sLoginManager;
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private LoginManager() {
    }

    /**
     * Creates the database and the HTTP client together, keyed only on mDbUtils being null, so
     * repeated calls cost nothing. The database is opened on the application context rather than
     * the passed Activity.
     */
    private void init(Context context) {
        if (mDbUtils == null) {
            mDbUtils = DbUtils.create(context.getApplicationContext(), "yz_grarcade_ko.db");
            mHttpUtils = new GtarcadeHttp();
        }
    }

    /**
     * Stores the callback before the init check, yet the check returns with only a toast and never
     * calls the callback. Once initialised it always opens login page B, ignoring the login view
     * type in the game config.
     */
    public void loginTestB(Context context, LoginCallback callback) {
        init(context);
        mCallback = callback;
        if (!InitManager.getInstance().isInited()) {
            ToastUtils.show(context, Tools.getString(context, "gtako_uninitialized"));
            return;
        }
        loginUiB(context);
    }

    /**
     * 登录入口
     * 1，没有sessionId：本地有GTA或游客账号 -> 账号记录页，否则 -> 协议确认流程
     * 2，有sessionId：本地有账号 -> 校验登录，否则 -> 协议确认流程
     **/

    public void login(Context context, LoginCallback callback) {
        // Must run first so the queries below have a database. The callback is replaced
        // unconditionally, so passing null here silences all later results.
        init(context);
        mCallback = callback;
        // sessionId存在，表示之前登录过
        String sessionId = PreferenceTools.getString(context, "sessionId");
        Account account = null;
        long accountCount = 0;

        try {
            //删除注销时间超过15天的账号
            List<Account> list = mDbUtils.findAll(Selector.from(Account.class)
                            .where("type", "=", 1)
                            .or("type", "=", 0)
                            .orderBy("login_time", true)
            );
            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {

                    // Purges rows whose account-out time is set and lies more than 1296000000 ms
                    // in the past, which is 15 × 24 × 3600 × 1000, or fifteen days. Example: an
                    // out time set sixteen days ago gives a difference of 1382400000, which
                    // exceeds the limit, so the row is deleted. A zero out time is never purged.
                    if (list.get(i).getAccountOutTime() > 0 && System.currentTimeMillis() - list.get(i).getAccountOutTime() > 1296000000L) {
                        mDbUtils.delete(list.get(i));
                        GtaLog.d("删除账号" + list.get(i).getUuid() + " ,账号类型 = " + list.get(i).getType());

                        list.get(i).getType();
                    }
                }
            }

            // Picked after the purge so a just-deleted row cannot be chosen. Unlike the purge and
            // the count, this query accepts every account type.
            account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            //数据库中GTA和游客账号数量
            accountCount = mDbUtils.count(Selector.from(Account.class)
                            .where("type", "=", 1)
                    .or("type", "=", 0));
        } catch (Exception e) {
            GtaLog.e("登录查询数据出错:" + e);
        }
        if (account != null) {
            GtaLog.debugLog("数据库查出账号注销时间:" + account.getAccountOutTime());
        }
        GtaLog.debugLog("gta和游客账号数:" + accountCount);
        GtaLog.debugLog("sessionId = " + sessionId);

        // Decision example: no sessionId and two local rows opens the record page. No sessionId
        // and zero rows goes to the agreement check. A sessionId plus a newest row goes to the
        // verify page. A sessionId with no rows goes to the agreement check.
        if (TextUtils.isEmpty(sessionId)) {
            if (accountCount > 0) {
                //GTA账号共享页面
                loginRecordUi(context);
            } else {
                treatyConfirmUiChange(context, 0);
            }
        } else {
            if (account == null) {
                //账号库为空
                treatyConfirmUiChange(context, 0);
            } else {
                verifyUi(context, account);
            }
        }
    }

    /***
     * 判断是否为第一次同意
     * @param context
     * @param loginType 0 常规登陆 1游客登陆
     */
    private void treatyConfirmUiChange(Context context, int loginType) {
        // The flag is read from preferences and false until set elsewhere. saveSession clears
        // preferences through PreferenceTools.clear before writing, so whether this flag survives
        // depends on which store that call empties.
        boolean isRead = PreferenceTools.getBoolean(context, "gtako_privacy_is_read");
        GtaLog.debugLog("isRead = " + isRead);
        if (!isRead) {
            //没有同意过协议
            treatyConfirmUi(context, loginType, false, loginType == 1 ? "guestLogin" : "login");
        } else {
            //同意过协议,执行游客登录
            if (loginType == 1) {
                treatyConfirmGuestLogin(context);
            } else {
                //同意过协议，引导登录
                goToLoginWay(context);
            }
        }
    }

    /**
     * 从协议界面同意，到游客登陆
     *
     * @param context
     * @param loginCallback
     */
    public void treatyConfirmGuestLogin(Context context, LoginCallback loginCallback) {
        // A null loginCallback keeps whatever callback is already stored, so the agreement page
        // can call this without losing the original caller.
        init(context);
        if (loginCallback != null) {
            mCallback = loginCallback;
        }

        Account guest = null;
        try {
            guest = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
            GtaLog.d("游客账号:" + guest);

            InitConfig config = SdkConfig.getInstance().getPrivacyArgumentVisible();
            // currTreaty is true when no privacy config exists or its value is "0". Only the
            // combination of no local guest row and currTreaty shows the agreement page; an
            // existing guest or a non-"0" value logs in directly.
            boolean currTreaty = config == null || "0".equals(config.getValue());
            if (guest == null && currTreaty) {
                //没有游客账号，进入协议确认页
                // "guestLogin" lets the guardian e-mail page go on to guest login after its check.
                treatyConfirmUi(context, 1, true, "guestLogin");
            } else {
                //自动登陆
                treatyConfirmGuestLogin(context);
            }
        } catch (DbException e) {
            // A database failure is reported as code -1 "DbException" and the agreement page is
            // not opened.
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onFailed(-1, "DbException");
            }
        }

    }

    /**
     * 协议同意以后执行游客登陆：先尝试设备id登录，失败后使用本地游客账号或注册新游客账号
     */
    public void treatyConfirmGuestLogin(Context context) {
        // Tries the device-id login first. If that fails, it logs in with the stored guest row or
        // registers a new guest, then calls guestLoginRequest with autoSetupLimitDevice true.
        // guestLogin runs the same fallback chain. A failed registration is only logged and
        // produces no callback.
        GtaLog.d("treatyConfirmGuestLogin()...");
        //设备Id登陆流程
        deviceIdLogin(context, Tools.getShumeiId(context), new DeviceIdLoginCallBack() {
            @Override
            public void onSuccess(AuthInfo authInfo) {
                // Closes the hosting page before the success callback, so the game receives
                // control with the SDK screen already gone.
                if (context instanceof SdkActivity) {
                    BaseModel.finish((SdkActivity) context);
                }
                if (mCallback != null) {
                    mCallback.onSuccess(authInfo);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

                try {
                    // Every device-id failure, including the early exits in deviceIdLogin, is
                    // reported to analytics before the fallback runs.
                    GtaKoAnalysisUtils.getInstance().reportLogin(context, "调用树美ID登录失败：" + errorMessage, "shumeiLogin", "shumeiLoginError", "0");

                    Account guest = mDbUtils.findFirst(Selector.from(Account.class)
                            .where("type", "=", 0));
                    GtaLog.d("游客账号:" + guest);
                    if (guest == null) {
                        RegisterManager.getInstance().registerGuestAccount(context, new OnRequestListener<User>() {
                            @Override
                            public void onFailed(int errCode) {
                                super.onFailed(errCode);
                                GtaLog.d("guestLogin()...registerGuestAccount onFailed");
                            }

                            @Override
                            public void onSuccess(User user) {
                                guestLoginRequest(context, user, mCallback, true);
                            }
                        });
                    } else {
                        // Replays the saved guest username and password; these were stored by
                        // saveAccount after an earlier guest login.
                        guestLoginRequest(context, new User(guest.getUsername(), guest.getPassword()), mCallback, true);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onFailed(-1, "DbException");
                    }
                }
            }
        });
    }

    /**
     * 自动登陆前置处理，有设备id自动登陆
     */
    private void deviceIdLogin(Context context,String shumeiId,DeviceIdLoginCallBack deviceIdLoginCallBack) {
        // Every outcome ends in exactly one deviceIdLoginCallBack call, except an account-deleted
        // response with no restore. Both guest entry points treat onFailed as "fall back to the
        // stored or new guest".
        GtaLog.d("设备id登录");
        try {
            GtaKoAnalysisUtils.getInstance().reportLogin(context, "开始调用树美ID登录", "shumeiLogin", "shumeiLoginStart", "0");
            int isSaveGuest = SdkManager.getInstance().getConfig().getIsSaveGuestAccount();
            // When saving guest accounts is switched off (value 0), the device-id route is skipped
            // entirely with error code 0.
            if (isSaveGuest == 0) {
                deviceIdLoginCallBack.onFailed(0, "没有开启保存游客账号功能");
                return;
            }

            // An empty shumeiId cannot identify the device, so the call fails with -1 without any
            // network request.
            if (TextUtils.isEmpty(shumeiId)) {
                GtaLog.d("数美id为空,登录失败");
                deviceIdLoginCallBack.onFailed(-1, "数美id为空,登录失败");
                return;
            }

            // Needed because deviceIdLogin can be the first call that uses mHttpUtils.
            init(context);
            RequestParams params = new RequestParams();
            params.addBodyParameter("third_device_id", shumeiId);
            params.addBodyParameter("device_id", Tools.getDeviceId(context));
            params.addBodyParameter("elvano_id", PreferenceTools.getSaveString(context, "yzid_sp_name", "elvano_id"));
            params.addBodyParameter("os", Tools.getAndroidVersion());
            // Completed only after every body parameter has been added, matching every other
            // request in this class.
            Tools.completeRequest(params);
            mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GUEST_ACCOUNT_DEVICE_ID_LOGIN, params,
                    new ProgressRequestCallback<SessionResponse>(context, Tools.getString(context, "gtako_registering")) {
                        @Override
                        public void onSuccess(com.elvano.sdk.gtarcade.ko.module.base.response.SessionResponse response) {
                            super.onSuccess(response);
                            // Success builds a type-0 AuthInfo and saves a guest row holding only
                            // the username, with no password, so a later fallback would replay an
                            // empty password for that row.
                            if (response != null && response.isSuccess()) {
                                GtaLog.d("deviceLogin onSuccess response=" + response.toString());
                                GtaLog.d("设备id登录: " + response.getStatus() + "|" + response.getDesc());
                                GtaLog.i("通过设备id登录成功,登录的shumeiId: " + shumeiId);
                                Session session = response.getSession();
                                AuthInfo authInfo = null;
                                if (session != null) {
                                    authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                                    authInfo.setAccountType(0);
                                    try {
                                        saveAccount(session, new User(session.getUserName()), 0);
                                        // A DbException while saving is only printed, so the login
                                        // still reports success even if the local row or
                                        // preferences were not written.
                                        saveSession(context, session);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }

                                    GtaLog.i("设备id登录返回 loginTs : " + session.getLoginTs() + " ,uuid: " + session.getUuid() + " ,sessionId: " + session.getSessionId());

                                    // isAuto is true, so an upgrade action from the server opens
                                    // the guest upgrade flow.
                                    executeAction(context, session.getAction(), true);

                                    ForgotManager.getInstance().checkBindGuardian(context);
                                    GtaKoAnalysisUtils.getInstance().reportLogin(context, "调用树美ID登录成功，准备进入游戏", "shumeiLogin", "shumeiLoginSuccess", "0");
                                    deviceIdLoginCallBack.onSuccess(authInfo);
                                } else {
                                    // A success response without a session is treated as a
                                    // failure, which sends the caller to the guest fallback.
                                    deviceIdLoginCallBack.onFailed(-1, "GtaKOSDK自动登录失败,session为空");
                                }

                            } else if (response != null && response.isAccountDelete()) {
                                // The account-deleted branch opens AccountDeleteModel with the
                                // restore token and end time. If the user restores, the callback
                                // below repeats the normal success steps with the restored
                                // session. If the user does not restore, deviceIdLoginCallBack is
                                // never called.
                                String restoreToken = response.getSession().getRestoreToken();
                                String endTime = response.getSession().getEndTime();
                                GtaLog.d("login->verify:" + "restoreToken:" + restoreToken);
                                GtaLog.d("login->verify:" + "EndTime:" + endTime);
                                accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                                    @Override
                                    public void onSuccess(Session session) {
                                        AuthInfo authInfo = null;
                                        if (session != null) {
                                            authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                                            authInfo.setAccountType(0);
                                            try {
                                                saveAccount(session, new User(session.getUserName()), 0);
                                                saveSession(context, session);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }

                                            GtaLog.i("设备id登录返回 loginTs : " + session.getLoginTs() + " ,uuid: " + session.getUuid() + " ,sessionId: " + session.getSessionId());

                                            executeAction(context, session.getAction(), true);

                                            ForgotManager.getInstance().checkBindGuardian(context);
                                            GtaKoAnalysisUtils.getInstance().reportLogin(context, "调用树美ID登录成功，准备进入游戏", "shumeiLogin", "shumeiLoginSuccess", "0");
                                            deviceIdLoginCallBack.onSuccess(authInfo);
                                        } else {
                                            deviceIdLoginCallBack.onFailed(-1, "GtaKOSDK自动登录失败,session为空");
                                        }
                                    }
                                });
                            } else {
                                GtaLog.i("设备id登录 onScuess error:" + response);
                                // Covers a null response and any other status. The response's
                                // string form is appended to the failure message.
                                deviceIdLoginCallBack.onFailed(-1, "GtaKoSDK设备id登录失败," + response);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            GtaLog.i("设备id登录 onFailure error:" + error.getMessage());
                            // Failure and cancellation both report -1 so the guest fallback runs.
                            // super is called after the callback here, but before it in
                            // onCancelled.
                            deviceIdLoginCallBack.onFailed(-1, "GtaKoSDK设备id登录失败,请求取消");
                            super.onFailure(error, msg);
                        }

                        @Override
                        public void onCancelled() {
                            super.onCancelled();
                            deviceIdLoginCallBack.onFailed(-1, "GtaKoSDK设备id登录失败,请求取消");
                        }
                    });
        } catch (Exception e) {
            // Also catches synchronous errors such as a missing game config, turning them into the
            // same -1 failure.
            deviceIdLoginCallBack.onFailed(-1, "GtaKoSDK设备id登录失败,请求异常");
            GtaLog.d("通过设备id进行登录(数美id)异常");
            e.printStackTrace();
        }
    }

    /**
     * Fills the verify request and returns the sequence it used. That is the stored sequence plus
     * one: a stored 4 sends and returns 5. Nothing is written here; saveVerifySession stores the
     * new value only after success, so a failed verify does not advance the count. A null config
     * sends channel "0", and an empty channel is omitted. The request is completed with the stored
     * sessionKey.
     */
    private int completeVerifyParams(Context context, RequestParams params) {
        int sequence = PreferenceTools.getInt(context, "sequence") + 1;
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("os", Tools.getAndroidVersion());
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channelId = SdkManager.getInstance().getConfig() == null ? "0" : SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelId))
            params.addBodyParameter("channel_id", channelId);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        return sequence;
    }

    /**
     * 校验登录（小登）
     *
     * @param context
     * @param account 本地最近登录的账号
     */
    public void verify(Context context, Account account) {
        // Checks the saved session for the local account that login chose. It does not call init,
        // so it relies on login having created mHttpUtils.
        RequestParams params = new RequestParams();
        int sequence = completeVerifyParams(context, params);
        // The progress callback is built on the application context. When the caller passed an
        // Activity, ending the progress phase finishes that Activity and sets
        // Constants.VERIFY_MODEL_EXIT to 1.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.VERIFY_NEW, params, new ProgressRequestCallback<SessionResponse>(context.getApplicationContext()) {
            @Override
            protected void dissmissDialog() {
                if (context instanceof Activity) {
                    Constants.VERIFY_MODEL_EXIT = 1;
                    BaseModel.finish((Activity) context);
                }
            }

            @Override
            public void onSuccess(SessionResponse response) {
                super.onSuccess(response);
                GtaLog.d("login verify callback Success Time: " + System.currentTimeMillis());
                if (response != null) {
                    GtaLog.d("login->" + "verify:" + JsonUtils.toJSONString(response));
                    GtaLog.d("小登:" + response.getStatus() + "|" + response.getDesc());
                    if (response.isSuccess()) {
                        Session session = response.getSession();
                        // saveAccountToDb is false when no local row matches the session uuid or
                        // the update fails; the user is then sent to the login page instead of
                        // being signed in.
                        if (!saveAccountToDb(session)) {
                            goToLoginWay(context);
                            return;
                        }
                        //判断是否绑定过设备id
                        boolean isBind = PreferenceTools.getBoolean(context, "gtako_account", "guest_account_bind_deviceid");
                        GameConfig gameConfig = SdkManager.getInstance().getConfig();
                        GtaLog.d("isGuestAccountBindDeviceId = " + isBind + ", 是否开启保存游客账号功能：" + gameConfig.getIsSaveGuestAccount());
                        // Binds the device id only once: the flag is set by
                        // guestAccountBindDeviceId after a successful bind, and only when saving
                        // guest accounts is on. Without a shumeiId yet, initShumei fetches one and
                        // binds in its callback.
                        if (!isBind && gameConfig.getIsSaveGuestAccount() != 0) {
                            GtaLog.d("小登-开启了账号绑定功能:");
                            String shumeiId = Tools.getShumeiId(context);
                            if (TextUtils.isEmpty(shumeiId)) {
                                initShumei(context, gameConfig);
                            } else {
                                GtaLog.d("小登-绑定数美id:");
                                guestAccountBindDeviceId(context, shumeiId);
                            }
                        }
                        // Unlike saveSession, this keeps sessionId and sessionKey and only stores
                        // the incremented sequence and the new token. The next verify therefore
                        // sends sequence + 1 again.
                        saveVerifySession(context, session, sequence);
                        // Upgrade actions run only when the verified account is a guest.
                        executeAction(context, session.getAction(), account.isGuest());
                        GtaLog.i("小登返回 loginTs : " + session.getLoginTs());
                        if (mCallback != null) {
                            AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                            // The type and third-party user id come from the local row, not from
                            // the session, because verify returns only the token, uuid and login
                            // time.
                            authInfo.setAccountType(account.getType());
                            authInfo.setUserId(account.getAuthUser());
                            mCallback.onSuccess(authInfo);
                        }
                        // Pending refund orders open the refund page after the success callback,
                        // passing the whole session.
                        if (session.getRefundOrders() != null && !session.getRefundOrders().isEmpty()) {
                            googleRefundOrder(context, session);
                        }
                        return;
                    }
                    if (response.isAccountDelete()) {
                        String restoreToken = response.getSession().getRestoreToken();
                        String endTime = response.getSession().getEndTime();
                        GtaLog.d("login->" + "verify:" + "restoreToken:" + restoreToken);
                        GtaLog.d("login->" + "verify:" + "EndTime:" + endTime);
                        // Restore path mirrors the success branch above but does not check refund
                        // orders.
                        accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                            @Override
                            public void onSuccess(Session session) {
                                if (!saveAccountToDb(session)) {
                                    goToLoginWay(context);
                                    return;
                                }
                                //判断是否绑定过设备id
                                boolean isBind = PreferenceTools.getBoolean(context, "gtako_account", "guest_account_bind_deviceid");
                                GameConfig gameConfig = SdkManager.getInstance().getConfig();
                                GtaLog.d("isGuestAccountBindDeviceId = " + isBind + ", 是否开启保存游客账号功能：" + gameConfig.getIsSaveGuestAccount());
                                if (!isBind && gameConfig.getIsSaveGuestAccount() != 0) {
                                    GtaLog.d("小登-开启了账号绑定功能:");
                                    String shumeiId = Tools.getShumeiId(context);
                                    if (TextUtils.isEmpty(shumeiId)) {
                                        initShumei(context, gameConfig);
                                    } else {
                                        GtaLog.d("小登-绑定数美id:");
                                        guestAccountBindDeviceId(context, shumeiId);
                                    }
                                }
                                saveVerifySession(context, session, sequence);
                                executeAction(context, session.getAction(), account.isGuest());
                                GtaLog.i("小登返回 loginTs : " + session.getLoginTs());
                                if (mCallback != null) {
                                    AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                                    authInfo.setAccountType(account.getType());
                                    authInfo.setUserId(account.getAuthUser());
                                    mCallback.onSuccess(authInfo);
                                }
                            }
                        });
                        return;
                    }
                    // Status 298 removes this local row and shows the server message. The flow
                    // then still falls through to the login page below.
                    if (response.getStatus() == 298) {
                        deleteLoginAccount(account);
                        ToastUtils.show(context, response.getDesc());
                    }
                    if (response.getStatus() == 309) {
                        // Status 309 on a guest account removes every guest row, so the next guest
                        // login registers a new guest.
                        if (account.isGuest()) {
                            try {
                                mDbUtils.delete(Account.class, WhereBuilder.b("type", "=", 0));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        ToastUtils.show(context, response.getDesc());
                    }
                }
                // Reached by a null response and by every status not handled above; the callback
                // is not told, only the login page opens.
                goToLoginWay(context);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // error may be null, so its message is appended only when present.
                String errorInfo = error != null ? ", error: " + error.getMessage() : "";
                GtaLog.d("小登失败, msg: " + msg + errorInfo);
                if (mCallback != null) {
                    mCallback.onFailed(-1, "登录失败, msg: " + msg + errorInfo);
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                GtaLog.d("小登取消");
                if (mCallback != null) {
                    mCallback.onFailed(-1, "登录取消");
                }
            }
        });
    }

    /**
     * 保存账号到应用私有存储（可选）后执行游客登录
     *
     * @param context
     * @param isBackAccount
     */
    public void checkPermissionEnd(final Context context, User user, final boolean isBackAccount) {
        // With isBackAccount true the guest credentials are written through SDCardUtils.save
        // before the login request; the request runs either way with the stored mCallback.
        if (isBackAccount) {
            SDCardUtils.save(context, user);
        }
        guestLoginRequest(context, user, mCallback);
    }

    /**
     * Builds a fresh row but reuses the id of any row with the same uuid, so saveOrUpdate replaces
     * that row instead of adding a duplicate. Setting the login time to now puts the row first in
     * the newest-first queries. SdkConfig is updated before the database write, so it holds the
     * new account even if the write throws.
     */
    public void saveAccount(Session session, User user, int type) throws DbException {
        if (session == null) return;
        Account account = new Account();
        account.setType(type);
        account.setUsername(user.getUsername());
        account.setPassword(user.getPassword());
        account.setUuid(session.getUuid());
        account.setLoginTime(System.currentTimeMillis());
        Account oldAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
        if (oldAccount != null)
            account.setId(oldAccount.getId());
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /***
     * 保存统一登陆账号
     * @param session 登录返回
     * @param oAuthUser base第三方数据
     * @param registerUser 注册接口数据
     * @param loginType 账号登录方式
     * @throws DbException
     */

    public void saveUniteAccount(Session session, OAuthUser oAuthUser, User registerUser, int loginType) throws DbException {
        // Types 0 and 1 keep the registered username and password. Any other loginType takes its
        // type, display name, token and user id from oAuthUser. Example: loginType 2 fails
        // getSaveAccountType, so the row gets oAuthUser.getType(), its show name, auth token and
        // auth user, and no password.
        if (session == null) return;
        Account account = new Account();
        int type = getSaveAccountType(loginType) ? loginType : oAuthUser.getType();
        String name = getSaveAccountType(loginType) ? registerUser.getUsername() : oAuthUser.getShowName();
        account.setType(type);
        account.setUsername(name);
        account.setUuid(session.getUuid());
        account.setLoginTime(System.currentTimeMillis());
        if (getSaveAccountType(loginType)) {
            account.setPassword(registerUser.getPassword());
        } else {
            account.setAuthToken(oAuthUser.getToken());
            account.setAuthUser(oAuthUser.getUserId());
        }
        // Same uuid lookup as saveAccount, so an existing row keeps its id and is updated in
        // place.
        Account oldAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
        if (oldAccount != null)
            account.setId(oldAccount.getId());
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /**
     * Clears preferences before writing, so the new sessionId, sessionKey, sequence, token and
     * uuid are not mixed with a previous session's values. It then refreshes SdkConfig's login
     * account from the database, which is why callers save the Account row first.
     */
    public void saveSession(Context context, Session session) {
        if (session == null) return;
        PreferenceTools.clear(context);
        PreferenceTools.saveString(context, "sessionId", session.getSessionId());
        PreferenceTools.saveString(context, "sessionKey", session.getSessionKey());
        PreferenceTools.saveInt(context, "sequence", session.getSequence());
        PreferenceTools.saveString(context, "token", session.getToken());
        PreferenceTools.saveString(context, "uuid", session.getUuid());
        loadLoginAccount(session);
    }

    /**
     * Returns the row whose uuid matches the session, or null when there is none or the query
     * fails. In the no-row case SdkConfig's login account is also set to null.
     */
    public Account loadLoginAccount(Session session) {
        try {
            Account account = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
            SdkConfig.getInstance().setLoginAccount(account);
            return account;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the row and clears SdkConfig's login account. Failures are only printed, so the
     * caller cannot tell whether the row is gone.
     */
    public void deleteLoginAccount(Account account) {
        try {
            mDbUtils.delete(account);
            SdkConfig.getInstance().setLoginAccount(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行后台返回的动作
     *
     * @param action
     * @param isAuto
     */
    private void executeAction(Context context, Action action, boolean isAuto) {
        // Only the upgrade action is handled, and only when isAuto is true. Guest and device-id
        // paths pass true, account/password and third-party logins pass false, and verify passes
        // whether the account is a guest.
        if (action == null) return;
        if (isAuto && action.showUpgrade()) {
            UpgradeManager.getInstance().guestUpgrade(context);
        }
    }

    /**
     * 保存账户到本地数据库
     *
     * @param session
     * @return
     */
    private boolean saveAccountToDb(Session session) {
        // Touches the matching row's login time so it stays the newest account for the next login,
        // then saves it and sets it as SdkConfig's login account. It returns false when no row
        // matches, which callers treat as "send to the login page".
        Account account;
        try {
            account = loadLoginAccount(session);
            if (account != null) {
                account.setLoginTime(System.currentTimeMillis());
                mDbUtils.saveOrUpdate(account);
                SdkConfig.getInstance().setLoginAccount(account);
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    //不是第三方登陆方式，需要保存用户和密码
    private boolean getSaveAccountType(int type) {
        // Only guest (0) and account/password (1) logins are stored with a username and password.
        // All other types are third-party.
        return type == 0 || type == 1;
    }

    /**
     * Partial session update used by verify; see the note there on which keys are kept.
     */
    private void saveVerifySession(Context context, Session session, int sequence) {
        if (session == null) return;
        PreferenceTools.saveInt(context, "sequence", sequence);
        PreferenceTools.saveString(context, "token", session.getToken());
        loadLoginAccount(session);
    }

    /**
     * A login view type of "2" opens page B. Any other value, an empty one, or a missing config
     * opens page A.
     */
    public void goToLoginWay(Context context) {
        //从游戏配置中拿到登录界面类型，判断显示方式
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig != null && !TextUtils.isEmpty(gameConfig.getLoginViewType()) && "2".equals(gameConfig.getLoginViewType())) {
            //方式二
            loginUiB(context);
        } else {
            //方式一
            loginUiA(context);
        }
    }

    /**
     * 跳转邮箱确认流程
     *
     * @param context
     */
    public void goToEmailConfirm(Context context) {
        // CLEAR_TOP brings an existing SdkActivity to the front instead of stacking another copy;
        // every page opener in this class uses it except showPerSDCardTip and loginHint.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.email.EmailConfirmModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Returns a JSON string describing the newest local account. All four id fields default to
     * empty strings. Type 2 rows fill fbId and nickName, type 4 rows fill googleCode, and any row
     * fills gtaId with its uuid. Country and language come from the default Locale. A database
     * error is logged and yields the empty defaults.
     */
    public String getUserData(Context context) {
        JSONObject object = new JSONObject();
        Account account = null;
        try {
            account = mDbUtils.findFirst(Selector.from(Account.class)
                    .orderBy("login_time", true));
        } catch (Exception e) {
            GtaLog.debugLog("getDataForTX,查询本地数据出错:" + e);
        }
        object.put("fbId", "");
        object.put("nickName", "");
        object.put("googleCode", "");
        object.put("gtaId", "");
        if (account != null) {
            if (account.getType() == 2) {//方块facebook绑定的
                object.put("fbId", account.getAuthUser());
                object.put("nickName", account.getUsername());
            } else if (account.getType() == 4) {//方块google登陆
                object.put("googleCode", account.getAuthUser());
            }
            object.put("gtaId", account.getUuid());
        }
        object.put("countryCode", Locale.getDefault().getCountry());//当前国家ISO编码
        object.put("languageCode", Locale.getDefault().getLanguage());//当前语言
        object.put("advertising_id", Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));//设备ID
        GtaLog.debugLog("getUserData数据 = " + object.toString());
        return object.toString();
    }

    /**
     * Expects JSON with an integer "code". Code 1 strips the "super_refund_oid=" prefix from
     * "data": "super_refund_oid=A1" becomes "A1", which is added to orderInfo unless it is already
     * there. It then reopens the verify page with type "googleRefund" when a session and an
     * account exist, and otherwise reports googleOrderFailed. Any other code also reports
     * googleOrderFailed.
     */
    public void googleRefundRefresh(Context context, String googleRefundOrder) {
        init(context);
        com.elvano.android.framework.json.JSONObject object = JsonUtils.parseObject(googleRefundOrder);
        int code = object.getIntValue("code");
        if (code == 1) {//成功,data:super_refund_oid=oid
            String refundOrderId = object.getString("data").replace("super_refund_oid=", "");
            GtaLog.i("谷歌补单成功,订单号为 = " + refundOrderId);
            if (this.orderInfo == null) this.orderInfo = new ArrayList<>();
            if (!TextUtils.isEmpty(refundOrderId)) {
                boolean isAdd = true;
                // Linear scan for duplicates; the loop keeps going after a match but only the
                // boolean matters.
                for (int i = 0; i < this.orderInfo.size(); i++) {
                    String savedOrderId = this.orderInfo.get(i);
                    if (savedOrderId.equals(refundOrderId)) {
                        isAdd = false;
                    }
                }
                if (isAdd) this.orderInfo.add(refundOrderId);
            }

            String sessionId = PreferenceTools.getString(context, "sessionId");
            Account account = null;
            try {
                account = mDbUtils.findFirst(Selector.from(Account.class)
                        .orderBy("login_time", true));
            } catch (Exception e) {
                GtaLog.e("oldLogin,查询数据出错:" + e);
            }
            if (TextUtils.isEmpty(sessionId) || account == null) {
                googleOrderFailed();
            } else {
                verifyUi(context, account, "googleRefund");
            }
        } else {//失败
            GtaLog.i("谷歌补单失败:" + object.getString("msg"));
            googleOrderFailed();
        }
    }

    /**
     * 检查存储权限后进行游客账号登录
     *
     * @param context
     * @param user
     */
    private void checkPermission(final Context context, final User user) {
        // With write-storage permission granted it logs in at once. Without it, on an SdkActivity,
        // PermissionUtils.checkShow decides: false logs in anyway, true closes the page. Any other
        // context without the permission does nothing.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            //已获得存储权限
            guestLoginRequest(context, user, mCallback);
        } else {
            if (context instanceof SdkActivity) {
                SdkActivity activity = (SdkActivity) context;
                if (!PermissionUtils.checkShow(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    guestLoginRequest(context, user, mCallback);
                else
                    BaseModel.finish(activity);

            }
        }

    }


    /**
     * 游客账号登陆
     *
     * @param context
     * @param user
     * @param loginCallback
     */

    private void guestLoginRequest(Context context, User user, LoginCallback loginCallback) {
        // Two-argument form without an Account; it passes autoSetupLimitDevice false to the full
        // form.
        guestLoginRequest(context, user, null, loginCallback, false);
    }

    private void guestLoginRequest(Context context, User user, LoginCallback loginCallback, boolean autoSetupLimitDevice) {
        guestLoginRequest(context, user, null, loginCallback, autoSetupLimitDevice);
    }


    /**
     * 游客账号登陆
     *
     * @param context
     * @param user                 登陆的账号密码（account为空时使用）
     * @param account              本地账号，不为空时优先使用
     * @param loginCallback
     * @param autoSetupLimitDevice
     */

    private void guestLoginRequest(Context context, User user, Account account, LoginCallback loginCallback, boolean autoSetupLimitDevice) {
        // A non-null account wins over user for the credentials. Every caller in this class passes
        // null, so the user's username and password are what is sent.
        RequestParams params = new RequestParams();
        if (account != null) {
            params.addBodyParameter("username", account.getUsername());
            params.addBodyParameter("password", account.getPassword());
            GtaLog.d("guestLogin = " + account.getUsername());
        } else {
            params.addBodyParameter("username", user.getUsername());
            params.addBodyParameter("password", user.getPassword());
            GtaLog.d("guestLogin = " + user.getUsername());
        }
        params.addBodyParameter("os", Tools.getAndroidVersion());
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        GtaLog.i("config = " + gameConfig);
        String channelID = null;
        if (gameConfig != null) {
            channelID = SdkManager.getInstance().getConfig().getChannel();
        }
        GtaLog.i("channelID = " + channelID);
        // The channel is sent only when a config exists and its channel is non-empty.
        if (!TextUtils.isEmpty(channelID)) {
            params.addBodyParameter("channel_id", channelID);
        }
        Tools.completeRequest(params);

        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GUEST_LOGIN_NEW, params, new ProgressRequestCallback<SessionResponse>(context, Tools.getString(context, "gtako_logging")) {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Logs before super.onFailure; the failure message is passed to loginCallback
                // as-is with code -1.
                GtaLog.d("游客登录失败,msg:" + msg);

                super.onFailure(error, msg);
                if (loginCallback != null) {
                    loginCallback.onFailed(-1, msg);
                }
            }

            @Override
            public void onSuccess(SessionResponse response) {
                super.onSuccess(response);

                if (response != null && response.isSuccess()) {
                    GtaLog.d("login->" + "guestLoginRequest:" + JsonUtils.toJSONString(response));
                    GtaLog.d("游客登录:" + response.getStatus() + "|" + response.getDesc());

                    Session session = response.getSession();
                    try {
                        // The guest row is stored with the user's username and password, which is
                        // what later fallbacks replay from the database.
                        saveAccount(session, user, 0);
                        saveSession(context, session);
                        executeAction(context, session.getAction(), true);

                        GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
                        //判断是否绑定过设备id
                        boolean isBind = PreferenceTools.getBoolean(context, "gtako_account", "guest_account_bind_deviceid");

                        int isSaveGuestAccount = SdkManager.getInstance().getConfig().getIsSaveGuestAccount();
                        // Same one-time device-id bind as in verify: skipped once bound or when
                        // saving guest accounts is off.
                        if (!isBind && isSaveGuestAccount != 0) {
                            String shumeiId = Tools.getShumeiId(context);
                            if (TextUtils.isEmpty(shumeiId)) {
                                initShumei(context, SdkManager.getInstance().getConfig());
                            } else {
                                //绑定设备id
                                guestAccountBindDeviceId(context, shumeiId);
                            }
                        }
                        ForgotManager.getInstance().checkBindGuardian(context);

                        if (loginCallback != null) {
                            AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                            authInfo.setAccountType(0);
                            loginCallback.onSuccess(authInfo);
                        }
                        // The page is finished after the callback here, the reverse of the
                        // device-id success path.
                        if (context instanceof SdkActivity) {
                            BaseModel.finish((SdkActivity) context);
                        }
                    } catch (DbException e) {
                        // A database error after a successful response becomes a -1 "DbException"
                        // failure. Preferences may already be partly written by then.
                        if (loginCallback != null) {
                            loginCallback.onFailed(-1, "DbException");
                        }
                    }
                } else if (response != null && response.isAccountDelete()) {
                    String restoreToken = response.getSession().getRestoreToken();
                    String endTime = response.getSession().getEndTime();
                    GtaLog.d("login->" + "verify:" + "restoreToken:" + restoreToken);
                    GtaLog.d("login->" + "verify:" + "EndTime:" + endTime);
                    // On restore the same save, bind and callback steps run with the restored
                    // session and the original user credentials.
                    accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            try {
                                saveAccount(session, user, 0);
                                saveSession(context, session);
                                executeAction(context, session.getAction(), true);
                                GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());

                                //判断是否绑定过设备id
                                boolean isBind = PreferenceTools.getBoolean(context, "gtako_account", "guest_account_bind_deviceid");
                                int isSaveGuestAccount = SdkManager.getInstance().getConfig().getIsSaveGuestAccount();
                                if (!isBind && isSaveGuestAccount != 0) {
                                    String shumeiId = Tools.getShumeiId(context);
                                    if (TextUtils.isEmpty(shumeiId)) {
                                        initShumei(context, SdkManager.getInstance().getConfig());
                                    } else {
                                        //绑定设备id
                                        guestAccountBindDeviceId(context, shumeiId);
                                    }
                                }
                                ForgotManager.getInstance().checkBindGuardian(context);

                                if (loginCallback != null) {
                                    AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                                    authInfo.setAccountType(0);
                                    loginCallback.onSuccess(authInfo);
                                }
                                if (context instanceof SdkActivity) {
                                    BaseModel.finish((SdkActivity) context);
                                }
                            } catch (DbException e) {
                                if (loginCallback != null) {
                                    loginCallback.onFailed(-1, "DbException");
                                }
                            }
                        }
                    });
                } else if (response != null && response.getStatus() == 298) {
                    ToastUtils.show(context, response.getDesc());
                } else {
                    // Statuses 201 and 309 trigger re-registration and suppress the failure
                    // callback. Anything else reports -1 with the description (empty for a null
                    // response) and shows it as a toast.
                    boolean reRegister = reRegisterIfAccountExist(context, loginCallback, response);
                    if (loginCallback != null && !reRegister) {
                        loginCallback.onFailed(-1, response == null ? "" : response.getDesc());
                        if (response != null)
                            ToastUtils.show(context, response.getDesc());
                    }
                }
            }

        });
    }


    /**
     * For status 201 or 309 it deletes every guest row and restarts guestLogin. With no guest row
     * left, that flow ends in registering a new guest unless the device-id login succeeds first.
     * It returns true only when the delete succeeded and the restart was issued.
     */
    private boolean reRegisterIfAccountExist(Context context, LoginCallback loginCallback, SessionResponse response) {
        if (response != null && (response.getStatus() == 201 || response.getStatus() == 309)) {
            try {
                // 游客登录失败， 本地账号数据错误，重新注册
                mDbUtils.delete(Account.class, WhereBuilder.b("type", "=", 0));
                guestLogin(context, true, loginCallback);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Account/password login. The password is sent as an MD5 hash, and the captcha fields are
     * added only when non-empty. This path reads SdkManager's config without a null check.
     */
    public void loginRequest(Context context, final String username, String password, final String captchaText, final String captchaKey, final onLoginErrorListener listener) {

        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("os", Tools.getAndroidVersion());
        String channelID = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelID)) {
            params.addBodyParameter("channel_id", channelID);
        }
        if (!TextUtils.isEmpty(captchaText)) {
            params.addBodyParameter("captcha", captchaText);
        }
        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey);
        }
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.LOGIN_NEW, params, new ProgressRequestCallback<SessionResponse>(context, Tools.getString(context, "gtako_logging")) {
            @Override
            public void onSuccess(SessionResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    if (response.isSuccess()) {
                        GtaLog.d("login->" + "loginRequest:" + JsonUtils.toJSONString(response));
                        GtaLog.d("游族账号登录:" + response.getStatus() + "|" + response.getDesc());
                        Session session = response.getSession();
                        try {
                            // Stored as type 1 with only the username; no password is kept for
                            // account/password logins.
                            saveAccount(session, new User(username), 1);
                            saveSession(context, session);
                            executeAction(context, session.getAction(), false);
                            GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
                            if (mCallback != null) {
                                // AuthInfo's first argument is the account type, here 1, matching
                                // the stored row.
                                mCallback.onSuccess(new AuthInfo(1, session.getToken(), session.getUuid(), session.getLoginTs()));
                            }
                            if (context instanceof Activity) {
                                BaseModel.finish((Activity) context);
                            }
                            // An is-reset-lock value of "1" opens the login hint page after the
                            // login page has been finished.
                            if (!TextUtils.isEmpty(session.getIsResetLock()) && session.getIsResetLock().equals("1")) {
                                loginHint(context);
                            }
                        } catch (DbException e) {
                            if (mCallback != null) {
                                mCallback.onFailed(-1, "DbException");
                            }
                        }
                    } else if (response.isAccountDelete()) {
                        String restoreToken = response.getSession().getRestoreToken();
                        String endTime = response.getSession().getEndTime();
                        GtaLog.d("login->" + "verify:" + "restoreToken:" + restoreToken);
                        GtaLog.d("login->" + "verify:" + "EndTime:" + endTime);
                        // Restore branch repeats the success steps but does not finish the hosting
                        // page.
                        accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                            @Override
                            public void onSuccess(Session session) {
                                try {
                                    saveAccount(session, new User(username), 1);
                                    saveSession(context, session);
                                    executeAction(context, session.getAction(), false);

                                    GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
                                    if (mCallback != null) {
                                        mCallback.onSuccess(new AuthInfo(1, session.getToken(), session.getUuid(), session.getLoginTs()));
                                    }
                                    if (!TextUtils.isEmpty(session.getIsResetLock()) && session.getIsResetLock().equals("1")) {
                                        loginHint(context);
                                    }
                                } catch (DbException e) {
                                    if (mCallback != null) {
                                        mCallback.onFailed(-1, "DbException");
                                    }
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            // Other statuses pass the server status and the captchaKey that was
                            // sent to the listener, then show the description.
                            listener.onError(response.getStatus(), captchaKey);
                        }
                        ToastUtils.show(context, response.getDesc());
                    }
                } else {
                    if (listener != null) {
                        // A null response reports -1 to the listener and shows the generic data
                        // error string.
                        listener.onError(-1, captchaKey);
                    }
                    ToastUtils.show(context, Tools.getString(context, "gtako_data_exception"));
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                GtaLog.d("游族账号登录失败msg:" + msg);
                if (mCallback != null) {
                    mCallback.onFailed(-1, msg);
                }
            }
        });
    }

    /**
     * 游客登录流程
     *
     * @param context
     * @param callback
     */
    public void guestLogin(Context context, boolean autoSetupLimitDevice, LoginCallback callback) {
        // Same device-id-first chain as treatyConfirmGuestLogin(context), but reached without the
        // agreement check. A null callback keeps the current mCallback. autoSetupLimitDevice is
        // accepted here but the fallback always passes true.
        init(context);
        if (callback != null)
            mCallback = callback;

        deviceIdLogin(context, Tools.getShumeiId(context), new DeviceIdLoginCallBack() {
            @Override
            public void onSuccess(AuthInfo authInfo) {
                if (context instanceof SdkActivity) {
                    BaseModel.finish((SdkActivity) context);
                }
                if (mCallback != null) {
                    mCallback.onSuccess(authInfo);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

                try {
                    GtaKoAnalysisUtils.getInstance().reportLogin(context, "调用树美ID登录失败：" + errorMessage, "shumeiLogin", "shumeiLoginError", "0");
                    Account guest = mDbUtils.findFirst(Selector.from(Account.class)
                            .where("type", "=", 0));
                    GtaLog.d("游客账号:" + guest);
                    if (guest == null) {
                        RegisterManager.getInstance().registerGuestAccount(context, new OnRequestListener<User>() {
                            @Override
                            public void onFailed(int errCode) {
                                super.onFailed(errCode);
                                GtaLog.d("guestLogin()...registerGuestAccount onFailed");
                            }

                            @Override
                            public void onSuccess(User user) {
                                guestLoginRequest(context, user, mCallback, true);
                            }
                        });
                    } else {
                        guestLoginRequest(context, new User(guest.getUsername(), guest.getPassword()), mCallback, true);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onFailed(-1, "DbException");
                    }
                }
            }
        });

    }

    /**
     * Third-party login. "type" is always sent as "4", whatever the OAuth provider. A new
     * GtarcadeHttp is created for this call, and the progress callback gets a style from getType.
     */
    public void oauthRequest(Context context, final OAuthUser user) {
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("open_id", user.getUserId());
        params.addBodyParameter("type", "4");
        params.addBodyParameter("open_name", user.getOAuthTypeName());
        params.addBodyParameter("other_ext", user.getToken());
        params.addBodyParameter("channel_id", Tools.getChannelId(context));

        Tools.completeRequest(params);
        GtarcadeHttp httpUtils = new GtarcadeHttp();
        httpUtils.send(HttpRequest.HttpMethod.POST, H.OTHER_AUTH_NEW, params, new ProgressRequestCallback<SessionResponse>(context, getType(user.getOAuthTypeName()), Tools.getString(context, "gtako_logging")) {

            @Override
            public void onSuccess(SessionResponse response) {
                super.onSuccess(response);

                if (response != null && response.isSuccess()) {
                    GtaLog.d("login->" + "guestLoginRequest:" + JsonUtils.toJSONString(response));
                    GtaLog.d("第三方登录:" + response.getStatus() + "|" + response.getDesc());

                    Session session = response.getSession();

                    try {
                        saveOAuthAccount(session, user);
                        saveSession(context, session);
                        executeAction(context, session.getAction(), false);
                        // Both login page exit markers are set to 1 before the callback, on the
                        // success path and again on restore.
                        Constants.LOGIN_MODEL_A_EXIT = 1;
                        Constants.LOGIN_MODEL_B_EXIT = 1;
                        GtaLog.i("第三方登录返回 loginTs : " + session.getLoginTs());
                        if (mCallback != null) {
                            // The AuthInfo type comes from the OAuth user, and its user id is the
                            // provider's user id.
                            AuthInfo authInfo = new AuthInfo(user.getType(), session.getToken(), session.getUuid(), session.getLoginTs());
                            authInfo.setUserId(user.getUserId());
                            mCallback.onSuccess(authInfo);
                        }
                        if (context instanceof Activity) {
                            BaseModel.finish((Activity) context);
                        }
                    } catch (DbException e) {
                        if (mCallback != null) {
                            mCallback.onFailed(-1, "DbException");
                        }
                    }
                } else if (response != null && response.isAccountDelete()) {
                    String restoreToken = response.getSession().getRestoreToken();
                    String endTime = response.getSession().getEndTime();
                    GtaLog.d("login->" + "verify:" + "restoreToken:" + restoreToken);
                    GtaLog.d("login->" + "verify:" + "EndTime:" + endTime);
                    accountDelete(context, restoreToken, endTime, new AccountRestoreCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            try {
                                saveOAuthAccount(session, user);
                                saveSession(context, session);
                                executeAction(context, session.getAction(), false);
                                Constants.LOGIN_MODEL_A_EXIT = 1;
                                Constants.LOGIN_MODEL_B_EXIT = 1;
                                GtaLog.i("第三方登录返回 loginTs : " + session.getLoginTs());
                                if (mCallback != null) {
                                    AuthInfo authInfo = new AuthInfo(user.getType(), session.getToken(), session.getUuid(), session.getLoginTs());
                                    authInfo.setUserId(user.getUserId());
                                    mCallback.onSuccess(authInfo);
                                }
                                if (context instanceof Activity) {
                                    BaseModel.finish((Activity) context);
                                }
                            } catch (DbException e) {
                                if (mCallback != null) {
                                    mCallback.onFailed(-1, "DbException");
                                }
                            }
                        }
                    });
                } else if (response != null && response.getStatus() == 298) {
                    // Status 298 only shows a toast; no callback is called.
                    ToastUtils.show(context, response.getDesc());
                } else {
                    GtaLog.d("Gta第三方授权请求成功,返回值为空");
                    if (mCallback != null) {
                        // Any other status or a null response is reported as a third-party
                        // authorisation failure with code -1.
                        mCallback.onFailed(-1, "Gta第三方授权失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                GtaLog.d("第三方登录失败,msg:" + msg);
                if (mCallback != null) {
                    mCallback.onFailed(-1, msg);
                }
            }
        });
    }

    /**
     * Third-party row: it holds the provider token, the provider user id and the display name, and
     * never a password. Like saveAccount, it reuses the id of a row with the same uuid.
     */
    private void saveOAuthAccount(Session session, OAuthUser user) throws DbException {
        if (session == null) return;
        Account account = new Account();
        account.setType(user.getType());
        account.setAuthToken(user.getToken());
        account.setAuthUser(user.getUserId());
        account.setUsername(user.getShowName());
        account.setUuid(session.getUuid());
        account.setLoginTime(System.currentTimeMillis());
        Account oldAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
        if (oldAccount != null)
            account.setId(oldAccount.getId());
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /**
     * "facebook" maps to FACEBOOK and "googlenew" to GOOGLE; any other name gives null.
     */
    private ProgressRequestCallback.OtherLoginType getType(String oAuthTypeName) {
        if (oAuthTypeName.equals("facebook"))
            return ProgressRequestCallback.OtherLoginType.FACEBOOK;
        if (oAuthTypeName.equals("googlenew"))
            return ProgressRequestCallback.OtherLoginType.GOOGLE;

        return null;
    }

    private void queryGuestByUuid(Context context, String uuid) {
        try {
            Account account = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            if (account != null) {
                account.isGuest();
            }
        } catch (DbException e) {
            mCallback.onFailed(-1, "DbException");
            e.printStackTrace();
        }
    }


    /**
     * Resets the counter so that, for this call, only the first completion with errCode 0 binds
     * the returned shumeiId. Further completions, and all non-zero codes, are only logged. A
     * missing config or game id stops before initialisation.
     */
    private void initShumei(final Context context, final GameConfig gameConfig) {
        callBackNum = 0;
        //gameConfig为空或gameId为空时不初始化
        if (gameConfig == null || TextUtils.isEmpty(gameConfig.getGameId())) {
            GtaLog.d("SDK初始化信息异常");
            return;
        }

        InitManager.getInstance().initShumei(context, gameConfig.getGameId(), new ShumeiInitCallback() {
            @Override
            public void onCompleted(int errCode, String msg, String shumeiId) {
                GtaLog.d("数美初始化,code : " + errCode + " ,msg : " + msg + " ,shumeiId : " + shumeiId);
                //为了避免多次回调
                if (callBackNum == 0 && errCode == 0) {
                    callBackNum++;
                    guestAccountBindDeviceId(context, shumeiId);
                } else {
                    GtaLog.d("数美初始化多次回调");
                }
            }
        });
    }

    /**
     * Shared by all initShumei calls. Because initShumei resets it, overlapping initialisations
     * can each bind once.
     */
    private int callBackNum = 0;

    /**
     * 游客账号绑定设备id
     *
     * @param shumeiId 数美设备id
     */
    private void guestAccountBindDeviceId(final Context context, final String shumeiId) {
        // Binds the stored guest account to the device id. Without a guest row it returns
        // silently. A success or status 11 sets the "guest_account_bind_deviceid" flag in the
        // "gtako_account" store, which stops verify and guest login from binding again. Other
        // statuses leave the flag unset, so the next login retries. Exceptions are logged without
        // details.
        GtaLog.d("绑定设备id");
        try {
            //绑定登陆，先查本地的游客账号参数
            Account guest = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
            GtaLog.d("应用内存中的guestAccount:" + guest);
            if (guest == null) {
                GtaLog.d("未查询到guestAccount");
                return;
            }

            final String guestUsername = guest.getUsername();

            init(context);
            RequestParams params = new RequestParams();
            params.addBodyParameter("username", guest.getUsername());
            params.addBodyParameter("password", guest.getPassword());
            params.addBodyParameter("third_device_id", shumeiId);//设备id（数美）
            params.addBodyParameter("device_id", Tools.getDeviceId(context));
            params.addBodyParameter("elvano_id", PreferenceTools.getSaveString(context, "yzid_sp_name", "elvano_id"));//游族id
            params.addBodyParameter("os", Tools.getAndroidVersion());
            Tools.completeRequest(params);
            // The progress callback is constructed with false, unlike the login requests, and the
            // result is never reported to mCallback.
            mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GUEST_ACCOUNT_BIND_DEVICE_ID, params, new ProgressRequestCallback<BaseResponse>(context, false) {
                @Override
                public void onSuccess(BaseResponse response) {
                    super.onSuccess(response);
                    if (response != null) {
                        GtaLog.i("guestAccountBindDeviceId onSuccess:" + response.getStatus() + "|" + response.getDesc());
                        if (response.isSuccess() || response.getStatus() == 11) {
                            GtaLog.i("游客账号绑定设备成功 userName: " + guestUsername + " ,shumeiId: " + shumeiId);
                            PreferenceTools.createSaveBoolean(context, "gtako_account", "guest_account_bind_deviceid", true);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    GtaLog.i("guestAccountBindDeviceId onFailure error:" + error.getMessage());
                    super.onFailure(error, msg);
                }
            });
        } catch (Exception e) {
            GtaLog.d("游客账号绑定设备id(数美id)异常");
        }
    }

    /**
     * Sends the restore token, completed with Tools.completeRequestLang rather than
     * completeRequest. Only a successful response carrying login data rebuilds a Session, hands it
     * to mAccountRestoreCallback and closes the page. A null response, another status or missing
     * data does nothing further.
     */
    public void accountRestore(final Context context,final String restoreToken) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("restore_token", restoreToken);

        Tools.completeRequestLang(params);
        GtaLog.i("accountRestore onSuccess response:" + params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, H.ACCOUNT_RESTORE, params, new ProgressRequestCallback<AccountRestoreResponse>(context) {
            @Override
            public void onSuccess(AccountRestoreResponse response) {
                super.onSuccess(response);
                if (response == null) {
                    return;
                }
                GtaLog.i("accountRestore onSuccess response:" + response.getData());
                if (response.isSuccess()) {
                    AccountRestore accountRestore = response.getData();
                    AccountData accountData = null;
                    if (accountRestore != null) {
                        accountData = accountRestore.getLogin_data();
                    }
                    if (accountData != null) {
                        GtaLog.i("accountRestore onSuccess accountData:" + accountData.toString());
                        Session session = getRestoreSession(accountData);
                        mAccountRestoreCallback.onSuccess(session);
                        if (context instanceof Activity) {
                            BaseModel.finish((Activity) context);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                GtaLog.i("accountRestore onFailure error:" + error.getMessage());
                super.onFailure(error, msg);
            }
        });
    }

    /**
     * Copies only session id, key, token, uuid, login time, username and the reset-lock flag.
     * Every other Session field, such as the action or the sequence, stays as a new Session leaves
     * it.
     */
    private Session getRestoreSession(AccountData accountData) {
        if (accountData == null) {
            return null;
        }
        Session session = new Session();
        session.setSessionId(accountData.getSessionId());
        session.setSessionKey(accountData.getSessionKey());
        session.setToken(accountData.getToken());
        session.setUuid(accountData.getUuid());
        session.setLoginTs(accountData.getLoginTs());
        session.setUserName(accountData.getUsername());
        session.setIsResetLock(accountData.getIs_reset_lock());
        return session;
    }


    /**
     * Used by login, so the refund type extra is null.
     */
    private void verifyUi(Context context, Account account) {
        verifyUi(context, account, null);
    }

    /**
     * Passes the account as an extra and the type under "googleRefundOrder"; googleRefundRefresh
     * sets it to "googleRefund" to mark the refund flow.
     */
    private void verifyUi(Context context, Account account, String type) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", VerifyModel.class.getName());
        intent.putExtra("gtarcade_account", account);
        intent.putExtra("googleRefundOrder", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Page A of the two login layouts chosen by goToLoginWay.
     */
    private void loginUiA(Context context) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", LoginModelA.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Page B, chosen by goToLoginWay for view type "2" and always by loginTestB.
     */
    private void loginUiB(Context context) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", LoginModelB.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 初始化游族登录webview，并跳转
     *
     * @param context
     * @param gtarcadeLoginReturnPage 跳转登录哪个菜单页
     */
    public void loginGtarcade(Context context, String gtarcadeLoginReturnPage) {
        // The page key is both stored on the singleton and sent as the "go_to_page" extra.
        init(context);
        this.gtarcadeLoginReturnPage = gtarcadeLoginReturnPage;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", GtarcadeLoginMode.class.getName());
        intent.putExtra("go_to_page", gtarcadeLoginReturnPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public String getGtarcadeLoginReturnPage() {
        return gtarcadeLoginReturnPage;
    }

    /**
     * Convenience form with no e-mail data, so the "map_email_info" extra is null.
     */
    public void treatyDetailsUi(Context context, String page, ContractCheckBoxInfo contractInfo, List<ContractCheckBoxInfo> contractInfoList) {
        treatyDetailsUi(context, page, contractInfo, contractInfoList, null);
    }

    /**
     * The list and map are cast to Serializable to fit the Intent extras, so callers must pass
     * implementations that really are serializable or the cast fails.
     */
    public void treatyDetailsUi(Context context, String page, ContractCheckBoxInfo contractInfo, List<ContractCheckBoxInfo> contractInfoList, Map<String, String> emailData) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", TreatyDetailsModel.class.getName());
        intent.putExtra("go_to_page", page);
        intent.putExtra("contract_info", contractInfo);
        intent.putExtra("list_contract_info", (Serializable) contractInfoList);
        intent.putExtra("map_email_info", (Serializable) emailData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Default agreement page: guestAutoLogin 0, guestLoginHasCheck true, and type "register".
     */
    public void treatyConfirmUi(Context context) {
        treatyConfirmUi(context, 0, true);
    }

    public void treatyConfirmUi(Context context, int guestAutoLogin, boolean guestLoginHasCheck) {
        treatyConfirmUi(context, guestAutoLogin, guestLoginHasCheck, "register");
    }

    /**
     * The type is saved to the "gtako_page_from_type" store under "fromType" and also sent as an
     * extra, so it is still readable after the page restarts.
     */
    public void treatyConfirmUi(Context context, int guestAutoLogin, boolean guestLoginHasCheck, String type) {
        init(context);
        PreferenceTools.createSaveString(context, "gtako_page_from_type", "fromType",
                type);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", TreatyConfirmModel.class.getName());
        intent.putExtra("guestAutoLogin", guestAutoLogin);
        intent.putExtra("guestLoginHasCheck", guestLoginHasCheck);
        intent.putExtra("page_change_from_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void privacyBehooveUi(Context context) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyBehooveModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void privacyOptionalUi(Context context) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyOptionalModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void privacyPromptUi(Context context, String privacyPromptText, boolean privacyPromptIsFirst) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyPromptModel");
        intent.putExtra("privacy_prompt_text", privacyPromptText);
        intent.putExtra("privacy_prompt_is_first", privacyPromptIsFirst);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the deleted-account page with the restore token and end time. A null callback keeps
     * the previous restore callback, which accountRestore uses later.
     */
    public void accountDelete(Context context, String token, String endTime, AccountRestoreCallback accountRestoreCallback) {
        init(context);
        if (accountRestoreCallback != null) {
            mAccountRestoreCallback = accountRestoreCallback;
        }
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", AccountDeleteModel.class.getName());
        intent.putExtra("restore_token", token);
        intent.putExtra("end_time", endTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Details page for the same deleted account; it takes no callback and relies on the one stored
     * by accountDelete.
     */
    public void accountDeleteDetails(Context context, String token, String endTime) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", AccountDeleteDetailsModel.class.getName());
        intent.putExtra("restore_token", token);
        intent.putExtra("end_time", endTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * GTA账号共享页面
     *
     * @param context
     */
    public void loginRecordUi(Context context) {
        // Record page for the type 0 and type 1 accounts counted in login.
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", LoginRecordModel.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 谷歌退款数据传递界面
     *
     * @param context
     */
    public void googleRefundOrder(Context context, Session googleRefundOrderInfo) {
        // The whole Session goes into the Intent extra, so Session must be Serializable or
        // Parcelable for the page to receive it.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", GoogleRefundOrderModel.class.getName());
        intent.putExtra("googleRefundOrderInfo", googleRefundOrderInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opened with SINGLE_TOP through startActivityForResult, so the result returns to the passed
     * Activity under requestCode.
     */
    public void showPerSDCardTip(Activity context, int requestCode) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", PerSDCardModel.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses NEW_TASK, which Android requires when an activity is started from a non-Activity
     * context; loginRequest calls this right after finishing its page.
     */
    public void loginHint(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", LoginHintModel.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Closing pages reports code 230, while failures below use -1, so callers can tell a cancel
     * from an error.
     */
    public void loginCancel() {
        if (mCallback != null) {
            mCallback.onFailed(230, "登录取消");
        }
    }

    public void privacyCancel() {
        if (mCallback != null) {
            mCallback.onFailed(230, "隐私协议关闭");
        }
    }

    public void emailConfirmCancel() {
        if (mCallback != null) {
            mCallback.onFailed(230, "未成年邮箱确认页关闭");
        }
    }

    public void loginFailed() {
        if (mCallback != null) {
            mCallback.onFailed(-1, "登录失败");
        }
    }

    /**
     * Used when a refund refresh fails or finds no session to verify.
     */
    public void googleOrderFailed() {
        if (mCallback != null) {
            mCallback.onFailed(-1, "谷歌退款失败");
        }
    }

    /**
     * Forwards the refund order to the stored login callback through googleOrder; nothing happens
     * when no callback is stored.
     */
    public void googleRefundCallback(GoogleOrderInfo googleOrderInfo) {
        if (mCallback != null) {
            mCallback.googleOrder(googleOrderInfo);
        }
    }

    /**
     * Lets pages that finish a login themselves report success through the stored callback.
     */
    public void loginSuccess(AuthInfo authInfo) {
        if (mCallback != null) {
            mCallback.onSuccess(authInfo);
        }
    }

    public static boolean flag = false;

}
