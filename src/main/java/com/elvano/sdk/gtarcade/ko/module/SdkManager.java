/*
 * Central entry point for game-facing SDK calls: a lazily created singleton that keeps the game's
 * config from init and routes login, logout, guest upgrade, account linking and web pages (user
 * center, support, refund support, payment) to the manager singletons. Most account and web calls
 * first ask isInited whether InitManager finished init, showing a toast and returning if not. The
 * web calls build a query string from the stored GameConfig plus session values kept in
 * preferences. Each signs a few leading fields with the stored session key and advances a shared
 * "sequence" counter. A language folder stored under "language_dir" is reapplied to LanguageReader
 * at init, before logins, while building web parameters and when the game sets it.
 */
package com.elvano.sdk.gtarcade.ko.module;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.ko.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.ko.callback.InitCallback;
import com.elvano.sdk.gtarcade.ko.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.ko.callback.LoginCallback;
import com.elvano.sdk.gtarcade.ko.callback.PayCallBack;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.PayConfig;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.ko.module.init.InitManager;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.ko.module.web.WebManager;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class SdkManager {

    /**
     * Null until init receives a non-null config; the parameter builders read it without checking,
     * so they rely on init having stored it.
     */
    private GameConfig mGameConfig;
    private static SdkManager sSdkManager;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance and therefore
     * one stored GameConfig.
     */
    public static synchronized SdkManager getInstance() {
        if (sSdkManager == null) {
            sSdkManager = new SdkManager();
        }
        return sSdkManager;
    }

    /**
     * A null gameConfig only shows the "uninitialized" toast and returns, so the callback is never
     * invoked and mGameConfig stays null.
     */
    public void init(Context context, GameConfig gameConfig, InitCallback callback) {
        GtaLog.initLog(context);
        GtaLog.i("GTAKOSDK版本号:"+SdkManager.getVersion());
        if (gameConfig == null) {
            ToastUtils.show(context, Tools.getString(context, "gtako_uninitialized"));
            return;
        }
        //设置语言--start
        String path = PreferenceTools.getString(context,"language_dir");
        GtaLog.debugLog("语言初始化:" + path);
        // An empty stored path leaves LanguageReader as it was, falling back to whatever it uses
        // by default.
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }
        //设置语言--end
        gameConfig.setChannel(Tools.getChannelId(context));
        mGameConfig = gameConfig;

        //facebook 初始化
        FacebookManager.getInstance().init(context);
        // Called after mGameConfig is set, so code reached through the callback can already read
        // getConfig().
        InitManager.getInstance().init(context, callback, gameConfig);
        GtaLog.d("游戏名称 = "+ Tools.getAppName(context));
        Tools.printKeyHash(context);
        Tools.printSHA1(context);
    }

    //正常登录接口
    public void login(Context context, LoginCallback callback) {
        if (!isInited(context)) return;
        // Clearing and then re-reading the stored path makes a language chosen through
        // setLanguageDir after init take effect for this login.
        LanguageReader.getInstance().clear(context);
        //重新读取语言路径
        String path = PreferenceTools.getString(context,"language_dir");
        if (!TextUtils.isEmpty(path)){
             LanguageReader.getInstance().setPath(path);
        }
        LoginManager.getInstance().login(context, callback);
    }

    //试玩进入
    public void guestLogin(Context context, LoginCallback callback){
        if (!isInited(context)) return;
        LanguageReader.getInstance().clear(context);
        String path = PreferenceTools.getString(context,"language_dir");
        if (!TextUtils.isEmpty(path)){
            LanguageReader.getInstance().setPath(path);
        }
        // Same language refresh as login, but goes through the terms-confirmation guest flow.
        LoginManager.getInstance().treatyConfirmGuestLogin(context, callback);
    }

    //账号注销
    public void logout(Context context, LogoutCallback callback) {
        if (!isInited(context)) return;
        LogoutManager.getInstance().logout(context, callback);
    }

    //试玩帐号升级
    public void guestUpgrade(Context context) {
        // The account is read before the init check, so when init has not run both the
        // "uninitialized" toast and the account error toast appear.
        Account account = SdkConfig.getInstance().getAccount();
        if (!isInited(context) || account == null || !account.isGuest()) {
            ToastUtils.show(context, Tools.getString(context, "gtako_account_error"));
            return;
        }
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    //账号绑定
    public void accountLink(Context context,int loginType,AccountLinkCallback callback){
        // Unlike the other guards, this one reports through the callback with code -1, and when
        // init has not run the toast from isInited shows as well.
        if (!isInited(context) || SdkConfig.getInstance().getAccount()==null) {
            callback.onFailed(-1,"account is null,bind failure");
            return;
        }
        UpgradeManager.getInstance().accountLink(context,loginType,callback);
    }
    //帐号绑定状况查询
    public void queryLinkStatus(Context context,LinkStatusCallback callback){
        if (!isInited(context)) return;
        UpgradeManager.getInstance().queryLinkStatus(context,callback);
    }

    //个人中心
    public void myCenter(Context context, LogoutCallback callback) {
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            ToastUtils.show(context, Tools.getString(context, "gtako_account_error"));
            return;
        }
        GtaLog.i("语言输出："+PreferenceTools.getString(context,"language_dir"));
        InitConfig centerConfig = SdkConfig.getInstance().getH5UserHomeConfig();
        GtaLog.i("centerConfig="+centerConfig);
        // A missing user-center config triggers a fresh config request and a network error toast;
        // the user must call again once it has loaded.
        if (centerConfig != null) {
            String centerUrl = centerConfig.getValue();
            centerUrl = getMyCenterUrl(centerUrl,context);
            // Appends with "&" when the configured address already has a query, otherwise starts
            // one with "?".
            String split = centerUrl.contains("?") ? "&" : "?";
            String params = getCenterParams(context, split);
            GtaLog.debugLog("参数 = " + params);
            GtaLog.d("个人中心Url ="+centerUrl+params);
            WebManager.getInstance().myCenter(context, centerUrl + params, true, callback);
        } else {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gtako_network_error"));
        }
    }

    /**
     * Swaps a "/kr/" path segment for the device language code. Example: a zh-CN device gives
     * "zh_cn" from getLanguage(context), mapped to "cn", so ".../kr/home" becomes ".../cn/home";
     * "ko" maps back to "kr", leaving the address unchanged; "en" gives ".../en/home". Addresses
     * without "/kr/" come back untouched.
     */
    private String getMyCenterUrl(String centerUrl,Context context) {
        GtaLog.d("getMyCenterUrl()... start url is " + centerUrl);
        String country = "kr";
        String mLanguage = getLanguage(context);
        GtaLog.d("getMyCenterUrl()... mLanguage is " + mLanguage);
        if (!TextUtils.isEmpty(mLanguage)) {
            if ("ko".equals(mLanguage)) {
                mLanguage = "kr";
            } else if ("ja".equals(mLanguage)) {
                mLanguage = "jp";
            } else if ("zh_cn".equals(mLanguage) || "zh".equals(mLanguage)) {
                mLanguage = "cn";
            }
        }
        GtaLog.d("getMyCenterUrl()... mLanguage is " + mLanguage);

        if (centerUrl.contains("/" + country + "/")) {
            centerUrl = centerUrl.replace("/" + country + "/", "/" + mLanguage + "/");
        }
        GtaLog.d("getMyCenterUrl()... centerUrl is " + centerUrl);
        return centerUrl;
    }

    /**
     * Only app_id, sessionId and sequence are present when getSign runs, so just those are covered
     * by the ticket; everything added afterwards is unsigned.
     */
    private String getCenterParams(Context context, String split) {
        RequestParams params = new RequestParams();
        // Example: stored sequence 5 sends sequence 6 and saves 7 below, so the next request reads
        // 7 and sends 8.
        int sequence = PreferenceTools.getInt(context, "sequence");

        //sign 前参数---必传参数
        params.addBodyParameter("app_id", mGameConfig.getAppId());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("sequence", String.valueOf(sequence + 1));
        String sign = Tools.getSign(params, PreferenceTools.getString(context, "sessionKey"));

        //sign 后参数---可选参数
        params.addBodyParameter("sdk_picUpload", "1");
        params.addBodyParameter("ticket",sign);
        params.addBodyParameter("os", Tools.getAndroidVersion());
        params.addBodyParameter("device_name", Tools.getDeviceName());
        String serverName = mGameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", serverName);
        }
        String roleName = mGameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", roleName);
        }
        String timeZone = Tools.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            params.addBodyParameter("time_zone", timeZone);
        }

        String serverId = mGameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", serverId);
        }
        String roleId = mGameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", roleId);
        }
        String gameId = mGameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("game_id", gameId);
        }
        // -1 marks an unset grade and leaves the parameter out; vip_grade below uses the same
        // rule.
        int grade = mGameConfig.getGrade();
        if (grade != -1) {
            params.addBodyParameter("grade", String.valueOf(grade));
        }
        String opId = mGameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        int vipGrade = mGameConfig.getVipGrade();
        if (vipGrade != -1) {
            params.addBodyParameter("vip_grade", String.valueOf(vipGrade));
        }
        //sdk语言配置接口--start
        String path = PreferenceTools.getString(context, "language_dir");
        // Also pushes the stored path into LanguageReader, so building these parameters refreshes
        // the SDK's language as a side effect.
        if (!TextUtils.isEmpty(path)){
            LanguageReader.getInstance().setPath(path);
            params.addBodyParameter("lang", path);
        }
        params.addBodyParameter("version", "2");
        params.addBodyParameter("gtako_version_android", SdkManager.getVersion());
        //保存的序号比本次使用的序号再加一
        PreferenceTools.saveInt(context, "sequence", sequence + 2);
        return params.toString(split);
    }

    /**
     * Tries the Chinese display-name checks first and returns "cn" or "zh" from them; otherwise
     * returns the lower-cased language code.
     */
    private String getLanguage(){
        Locale locale = Locale.getDefault();
         String mLanguage = null, displayCountry ="cn";

        if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("中文")){
            if (locale.getDisplayName().contains("中国")){
                displayCountry = "cn";
            }else{
                displayCountry = "zh";
            }
            return displayCountry;
        }else if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("简体中文")){
            displayCountry = "cn";
            return displayCountry;
        }else if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("繁體中文")){
            displayCountry = "zh";
            return displayCountry;
        }

        // On this branch the display name assignment is overwritten at once, so both branches end
        // with the language code.
        if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            mLanguage = locale.getDisplayName();
            mLanguage= locale.getLanguage().toLowerCase();
        }else{
            mLanguage= locale.getLanguage();
        }

        return mLanguage;
    }

    /**
     * Returns the lower-cased language of the context's configured locale, with "_cn" appended
     * only for Chinese in mainland China. Example: zh_CN gives "zh_cn", zh_TW gives "zh", en_US
     * gives "en". The country is never returned on its own, so "tw" only serves to keep the suffix
     * off.
     */
    private String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = null;
        String country = null, displayCountry;
        String localeLanguage = locale.getLanguage();
        if (!TextUtils.isEmpty(localeLanguage)) {
            language = localeLanguage.toLowerCase();
        }
        String localeCountry = locale.getCountry();
        if (!TextUtils.isEmpty(localeCountry)) {
            country = localeCountry.toLowerCase();
        }

        GtaLog.d("DisplayName = "+locale.getDisplayName());
        // getDisplayName renders in the default locale, so these Chinese-text checks only match
        // when the device's display language shows Chinese names.
        if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("中文")){
                if (locale.getDisplayName().contains("中国")){
                    country = "cn";
                }else{
                    country = "tw";
                }
        }

        if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("简体中文")){
            country="cn";
        }
        if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("繁體中文")){
            country = "tw";
        }

        GtaLog.d("mLanguage = "+language +" ,mCountry = "+country);
        try {
            // Only the "cn" country with a language containing "zh" is rewritten; every other
            // locale returns the plain language code, or null when the locale has none.
            if (!TextUtils.isEmpty(country) && country.equals("cn")) {
                if (!TextUtils.isEmpty(language) && language.contains("zh")) {
                    displayCountry = language + "_" + country;
                    language = displayCountry;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    //官网客服
    public void customerService(Context context) {
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        GtaLog.i("语言输出："+PreferenceTools.getString(context,"language_dir"));
        InitConfig supportConfig = SdkConfig.getInstance().getSupportConfig();
        if (supportConfig != null) {
            String value = supportConfig.getValue();
            // Same separator rule as the user center: "&" when the support address already carries
            // a query.
            String split = value.contains("?") ? "&" : "?";
            String params = getSupportParams(context, split);
            GtaLog.debugLog("参数 = " + params);
            GtaLog.d("客服Url ="+value+params);
            WebManager.getInstance().customerService(context, value + params, true);
        } else {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gtako_network_error"));
        }
    }
    //充值退款客服
    public void refundCustomerService(Context context){
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        GtaLog.i("语言输出："+PreferenceTools.getString(context,"language_dir"));
        String value =null;
        InitConfig supportConfig = SdkConfig.getInstance().getRefundSupportUrlConfig();
        // The refund config only decides whether the page opens; its value is not read, and a
        // fixed address with "?" as separator is used instead.
        if (supportConfig != null) {
            value = "https://prvprofile.sdkvendor.example/sdk/index.html";
            String params = getSupportParams(context, "?");
            GtaLog.debugLog("参数 = " + params);
            GtaLog.d("退款客服Url ="+value+params);
            WebManager.getInstance().customerService(context, value + params, true);
        } else {
            InitManager.getInstance().getConfig(context);
            ToastUtils.show(context, Tools.getString(context, "gtako_network_error"));
        }

    }

    /**
     * Matches getCenterParams except that sequence comes first in the signed fields. Here the
     * local is already the read value plus one, so saving sequence + 1 also leaves the stored
     * counter two above what was read.
     */
    private String getSupportParams(Context context, String split) {
        RequestParams params = new RequestParams();
        int sequence = PreferenceTools.getInt(context, "sequence") + 1;
        //sign 前参数---必传参数
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("app_id", mGameConfig.getAppId());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        String sign = Tools.getSign(params, PreferenceTools.getString(context, "sessionKey"));
        //sign 后参数---可选参数
        params.addBodyParameter("sdk_picUpload", "1");
        params.addBodyParameter("ticket",sign);
        params.addBodyParameter("os", Tools.getAndroidVersion());
        params.addBodyParameter("device_name", Tools.getDeviceName());
        String serverName = mGameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", serverName);
        }
        String roleName = mGameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", roleName);
        }
        String timeZone = Tools.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            params.addBodyParameter("time_zone", timeZone);
        }

        String serverId = mGameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", serverId);
        }
        String roleId = mGameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", roleId);
        }
        String gameId = mGameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("game_id", gameId);
        }
        int grade = mGameConfig.getGrade();
        if (grade != -1) {
            params.addBodyParameter("grade", String.valueOf(grade));
        }
        String opId = mGameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        int vipGrade = mGameConfig.getVipGrade();
        if (vipGrade != -1) {
            params.addBodyParameter("vip_grade", String.valueOf(vipGrade));
        }
        //sdk语言配置接口--start
        String path = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(path)){
            LanguageReader.getInstance().setPath(path);
            params.addBodyParameter("lang", path);
        }
        params.addBodyParameter("version", "2");
        params.addBodyParameter("gtako_version_android", SdkManager.getVersion());
        //保存的序号比本次使用的序号再加一
        PreferenceTools.saveInt(context, "sequence", sequence + 1);
        return params.toString(split);
    }

    /**
     * No init or account check; passes the order id straight to LoginManager's refund refresh.
     */
    public void googleRefundOrder(Context context,String orderId){
        LoginManager.getInstance().googleRefundRefresh(context, orderId);
    }

    //h5 充值
    public void webPay(Context context, PayConfig config, PayCallBack payCallBack) {
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            return;
        }
        // The pay address is fixed and has no query of its own, so "?" always starts the parameter
        // string.
        String split = "?";
        String payUrl = "https://pay.sdkvendor.example/korea/sdk/index";
        String params = getParams(context, split, config);
        GtaLog.i("webPay Url :"+payUrl+params);
        WebManager.getInstance().loadPayWeb(context,payUrl+params ,payCallBack);

    }



    /**
     * Signs the same three leading fields as the other builders, then adds the version, channel as
     * op_id, server and role, and the product_id and extra values from PayConfig when they are
     * non-empty. It advances the stored sequence by two, as the other builders do.
     */
    private String getParams(Context context, String split, PayConfig config) {
        RequestParams params = new RequestParams();
        int sequence = PreferenceTools.getInt(context, "sequence");
        //sign 前参数---必传参数
        params.addBodyParameter("app_id", mGameConfig.getAppId());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("sequence", String.valueOf(sequence + 1));
        String sign = Tools.getSign(params, PreferenceTools.getString(context, "sessionKey"));
        //sign 后参数---可选参数
        params.addBodyParameter("ticket",sign);
        params.addBodyParameter("gtako_version_android", SdkManager.getVersion());
        String opId = mGameConfig.getChannel();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        String serverName = mGameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", serverName);
        }

        String serverId = mGameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", serverId);
        }
        String roleId = mGameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", roleId);
        }
        //pay支付的参数
        if(!TextUtils.isEmpty(config.product_id))
            params.addBodyParameter("product_id",config.product_id);
        if(!TextUtils.isEmpty(config.extra))
            params.addBodyParameter("extra",config.extra);

        //保存的序号比本次使用的序号再加一
        PreferenceTools.saveInt(context, "sequence", sequence + 2);
        return params.toString(split);
    }

    /**
     * Walks the key and value iterators in step; a LinkedHashMap keeps both in insertion order, so
     * each key lines up with its own value. Only values are URL-encoded. An empty map returns the
     * url followed by a lone "?".
     */
    public static String attachHttpGetParams(String url, LinkedHashMap<String, String> linkedHashMap) {
        Iterator<String> keyIterator = linkedHashMap.keySet().iterator();//key迭代器
        Iterator<String> valueIterator = linkedHashMap.values().iterator();//value迭代器
        String key;
        String encodedValue;
        StringBuilder query = new StringBuilder();
        query.append("?");
        for (int i = 0; i < linkedHashMap.size(); i++) {
            encodedValue = null;
            try {
                // URLEncoder.encode throws on a null value; the exception is caught, so that pair
                // is appended with the text "null".
                encodedValue = URLEncoder.encode(valueIterator.next(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            key = keyIterator.next();
            query.append(key);
            query.append("=");
            query.append(encodedValue);
            //判断是否要添加“&”
            if (!(i == (linkedHashMap.size() - 1))) {
                query.append("&");
            }
            Log.v("", "stringBuffer" + query.toString());
        }
        return url + query.toString();
    }

    /**
     * 设置语言
     */
    public void setLanguageDir(Context context, String valuesName) {
        PreferenceTools.saveString(context, "language_dir", valuesName);
                Log.d("游戏设置的语言 = " ,valuesName);
                GtaLog.d("游戏设置的语言 = "+valuesName);
            LanguageReader.getInstance().clear(context);
            //重新读取语言路径
        String path = PreferenceTools.getString(context,"language_dir");
        if (!TextUtils.isEmpty(path)){
            LanguageReader.getInstance().setPath(path);
        }
    }

    /**
     * Does nothing but log when init never stored a config. The last two values are handed over as
     * role name then server name, the reverse of this method's own parameter order.
     */
    public void enterGame(String serverId, String roleId, int grade, int vipGrade, String serverName, String roleName){
            if (mGameConfig!=null){
                mGameConfig.enterGame(serverId, roleId, grade, vipGrade, roleName, serverName);
            }else{
                GtaLog.e("enterGame,gtako初始化失败,请重新进入游戏");
            }

    }

    /**
     * Same null guard and argument order as enterGame, forwarding to the config's level-up update.
     */
    public void levelUp(String serverId, String roleId, int grade, int vipGrade, String serverName, String roleName){
        if (mGameConfig!=null){
            mGameConfig.levelUp(serverId, roleId, grade, vipGrade, roleName, serverName);
        }else{
            GtaLog.e("levelUp,gtako初始化失败,请重新进入游戏");
        }
    }

    /**
     * Shows the "uninitialized" toast as a side effect, so callers can simply return when this is
     * false.
     */
    private boolean isInited(Context context) {
        boolean result = InitManager.getInstance().isInited();
        if (!result) {
            ToastUtils.show(context, Tools.getString(context, "gtako_uninitialized"));
        }
        return result;
    }

    public GameConfig getConfig() {
        return mGameConfig;
    }

    /**
     * The same constant is logged at init and sent as gtako_version_android by all three parameter
     * builders.
     */
    public static String getVersion() {
        return "1.6.9";
    }
}
