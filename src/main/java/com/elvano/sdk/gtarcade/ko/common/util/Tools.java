/*
 * Static helpers shared across the SDK. They cover keyboard hiding, resource and asset lookup,
 * signing-certificate digests, device and locale identifiers, manifest meta-data reads, input
 * checks that show a toast on failure, and request signing. The main shared flow is signing:
 * completeRequest or completeRequestLang add app_id, ts and a language field to a RequestParams,
 * then getSign builds a digest over every body parameter and adds it as "sign". Because the digest
 * covers only the parameters present when it is computed, "sign" must be added last. Configuration
 * comes from the SdkManager singleton's config, and account data from a local database.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * Holds no state, only static methods, so callers need nothing set up beyond a Context where one
 * is asked for.
 */
public final class Tools {

    public static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard closes whichever view in the
        // activity has focus.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // The window token comes from the view, so a null view returns early. HIDE_NOT_ALWAYS
        // leaves open a keyboard the user opened explicitly.
        if (view == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取资源文件id
     *
     * @param context  context
     * @param resource 资源文件名称
     * @param def_type 资源文件类型：drawable、string等等
     * @return int类型的资源文件id
     */
    public static int getId(Context context, String resource, String def_type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package, so callers must treat 0 as not found.
        return context.getResources().getIdentifier(resource, def_type, context.getPackageName());
    }

    /**
     * 获取数美id
     *
     * @param context context
     * @return 数美id，获取失败返回""（空字符串）
     */
    public static String getShumeiId(Context context) {
        String shumeiId = "";
        try {
            // Any exception from the preference read is swallowed, leaving the "" default.
            shumeiId = PreferenceTools.getSaveString(context, "elvano_device_id_sp_name", "shumei_id");
        } catch (Exception e) {
        }
        return shumeiId;
    }

    public static String readAsset(Context context, String name) {
        String json = "";
        // The whole asset is read in one call, into a buffer sized by available(). On any error
        // the failure is logged and "" is returned.
        try (InputStream inputStream = context.getResources().getAssets().open(name)) {
            int length = inputStream.available();
            byte[] bytes = new byte[length];
            inputStream.read(bytes);
            json = new String(bytes, "utf-8");
        } catch (Exception e) {
            GtaLog.e("读取assets文件报错 = " + e.toString());
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 打印key hash 值
     */
    public static String printKeyHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. Null is returned both when there are no
            // signatures and when the lookup or digest throws.
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] digest = md.digest();
                // Base64.DEFAULT output ends with a line break, which is part of the returned
                // string.
                GtaLog.debugLog("KeyHash = " + Base64.encodeToString(digest, Base64.DEFAULT));
                return Base64.encodeToString(digest, Base64.DEFAULT);
            }
        } catch (Exception e) {
            GtaLog.e("KeyHash = " + e.toString());
            return null;
        }
        return null;
    }

    /**
     * 打印SHA1 值
     */
    public static String printSHA1(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] cert = signature.toByteArray();
            byte[] certDigest = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (byte b : certDigest) {
                // Masking with 0xFF turns negative bytes into 0–255; for example, byte -1 gives
                // "FF", and 0x0A gives "A", which the next check pads to "0A".
                String appendString = Integer.toHexString(0xFF & b).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Every byte appends a trailing ":", so the last character is cut; for example,
            // "AB:0C:" becomes "AB:0C".
            GtaLog.debugLog("SHA1 = " + result.substring(0, result.length() - 1));
            return result.substring(0, result.length() - 1);
        } catch (Exception e) {
            GtaLog.e("SHA1 = " + e.toString());
            return null;
        }
    }

    public static String getAppName(Context context) {
        String applicationName = "";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            applicationInfo = packageInfo.applicationInfo;
            int stringID = applicationInfo.labelRes;
            GtaLog.debugLog("labelId = " + stringID);
            // A labelRes of 0 means the manifest label is a literal string rather than a resource,
            // so nonLocalizedLabel is read instead. Any failure leaves "".
            if (stringID == 0) {
                applicationName = applicationInfo.nonLocalizedLabel.toString();
                GtaLog.debugLog("labelName = " + applicationName);
            } else {
                applicationName = context.getResources().getString(stringID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public static String getString(Context context, String str) {
        String result = LanguageReader.getInstance().getString(context, str);
        // Both null and empty lookups become "", so callers never receive null.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return "";
    }

    /**
     * 请求加入签名
     */
    public static void completeRequest(RequestParams params) {
        // Signs with the app key from the SDK config.
        completeRequest(params, SdkManager.getInstance().getConfig().getAppKey());
    }

    /**
     * 请求加入签名
     */
    public static void completeRequest(RequestParams params, String key) {
        if (params == null) {
            return;
        }
        // app_id, ts and the language field are added before the signature so that all three are
        // covered by it.
        params.addBodyParameter("app_id", SdkManager.getInstance().getConfig().getAppId());
        params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis()));

        GtaLog.d("手机系统语言：" + Locale.getDefault().getLanguage());
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // When no config is present, "ko" is sent as the language.
        if (gameConfig != null) {
            GtaLog.d("GameConfig语言：" + gameConfig.getLanguage());
            params.addBodyParameter("language", gameConfig.getLanguage());
        } else {
            params.addBodyParameter("language", "ko");
        }

        // Must remain the final parameter added; anything added after it is not part of the signed
        // string.
        params.addBodyParameter("sign", getSign(params, key));
    }

    /**
     * 请求加入签名
     */
    public static void completeRequestLang(RequestParams params) {
        // Same flow as completeRequest, but the language goes in a field named "lang", and the key
        // is always the config app key.
        if (params == null) {
            return;
        }
        params.addBodyParameter("app_id", SdkManager.getInstance().getConfig().getAppId());
        params.addBodyParameter("ts", String.valueOf(System.currentTimeMillis()));

        GtaLog.d("手机系统语言：" + Locale.getDefault().getLanguage());
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig != null) {
            GtaLog.d("GameConfig语言：" + gameConfig.getLanguage());
            params.addBodyParameter("lang", gameConfig.getLanguage());
        } else {
            params.addBodyParameter("lang", "ko");
        }

        params.addBodyParameter("sign", getSign(params, SdkManager.getInstance().getConfig().getAppKey()));
    }

    /**
     * 获得请求参数签名
     */
    public static String getSign(RequestParams params) {
        // A null key makes getSign hash the parameter string with nothing appended.
        return getSign(params, null);
    }

    /**
     * 获得请求参数签名
     */
    public static String getSign(RequestParams params, String key) {
        List<NameValuePair> list = params.getBodyParams();
        // With no body parameters there is nothing to sign, and "" is returned.
        if (list == null || list.size() <= 0) {
            return "";
        }

        ArrayList<String> keyList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            String value = list.get(i).getValue();
            // Parameters with an empty name are skipped. A null value is concatenated as the text
            // "null".
            if (!TextUtils.isEmpty(name)) {
                keyList.add("&" + name + "=" + value);
            }
        }
        // Sorting whole "&name=value" strings orders entries by name and then by value. For
        // example, "&ts=1", "&app_id=7" and "&lang=ko" become "&app_id=7&lang=ko&ts=1".
        Collections.sort(keyList);
        StringBuffer sb = new StringBuffer();
        for (String str : keyList) {
            sb.append(str);
        }

        String sign = "";
        if (TextUtils.isEmpty(key)) {
            GtaLog.debugLog("加密字符串 = " + sb.substring(1));
            // substring(1) drops the leading "&", giving for example "app_id=7&lang=ko&ts=1"
            // before hashing.
            sign = CryptUtils.getMD5(sb.substring(1));
        } else {
            GtaLog.debugLog("加密字符串 = " + sb.substring(1));
            // The key is appended directly, with no separator; for example, "app_id=7&ts=1" with
            // key K hashes "app_id=7&ts=1K".
            sign = CryptUtils.getMD5(sb.substring(1) + key);
        }

        GtaLog.debugLog("加密后字符串 = " + sign);
        return sign;
    }

    public static String getUuid(Context context) {
        Selector selector = null;
        Account account = null;
        // Opens the named database on each call. The application context is used so that the
        // helper does not hold on to an activity.
        DbUtils db = DbUtils.create(context.getApplicationContext(), "yz_grarcade_ko.db");
        try {
            // Takes the first account row in login_time ordering, with the flag set to true, and
            // returns its uuid.
            selector = Selector.from(Account.class).orderBy("login_time", true);
            account = db.findFirst(selector);
            if (account != null) {
                return account.getUuid();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // "0" is returned both when no account is stored and when the query throws.
        return "0";
    }

    public static String getDeviceId(Context context) {
        // Result format is pseudoId_androidId_0, with "0" in place of a missing ANDROID_ID; for
        // example, "<uuid>_0_0" when ANDROID_ID is empty.
        StringBuffer sbf = new StringBuffer();
        sbf.append(getUniquePseudoID());
        sbf.append("_");
        String deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        sbf.append(TextUtils.isEmpty(deviceId) ? "0" : deviceId);
        sbf.append("_0");

        GtaLog.debugLog("Tools DeviceId = " + sbf.toString());
        return sbf.toString();
    }

    /**
     * 由设备信息和serial生成设备伪唯一ID
     */
    public static String getUniquePseudoID() {
        // Builds the fixed prefix followed by seven digits, one for each Build field: its length
        // modulo 10. For example, a BOARD of length 17 contributes "7". Equal-length fields on
        // different devices give the same string.
        String devIdShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        try {
            // SERIAL is read by reflection. Any failure, including a missing field or a null
            // value, falls back to the fixed second half. The two int hash codes are widened to
            // the UUID's two longs.
            String serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            return new UUID(devIdShort.hashCode(), -905839116).toString();
        }
    }

    public static String getTimeZone() {
        // Stays "" if there is no default time zone.
        String timeZone = "";
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            timeZone = tz.getID();
        }
        return timeZone;
    }

    public static boolean isPswLegitimateEx(Context context, String password) {
        // Only checks that the password is not empty, showing the prompt toast when it is.
        if (password.length() <= 0) {
            ToastUtils.show(context, getString(context, "gtako_input_password"));
            return false;
        }
        return true;
    }

    public static boolean isAccountLegitimate(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.length() <= 0) {
            return false;
        }

        if (str.length() < 4) {
            return false;
        }

        Pattern pattern = Pattern.compile(
                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isAccountLegitimate(Context context, String account) {
        // Unlike the single-argument overload, this one checks only length, not the email pattern.
        // An empty value and a short value show different toasts.
        if (account.length() <= 0) {
            ToastUtils
                    .show(context,
                            getString(context, "gtako_login_input_account"));
            return false;
        }

        if (account.length() < 4) {
            ToastUtils.show(context,
                    getString(context, "gtako_account_format_error"));
            return false;
        }
        return true;
    }

    public static boolean isCodeLegitimate(Context context, String code) {
        if (code.length() <= 0) {
            ToastUtils.show(context, getString(context, "gtako_input_captcha"));
            return false;
        }
        return true;
    }

    public static boolean isEmailLegitimate(Context context, String email) {
        if (email.length() <= 0) {
            ToastUtils.show(context, getString(context, "gtako_input_email"));
            return false;
        }

        // Length under 5 and a pattern mismatch share the same "invalid mailbox" toast; only empty
        // input has its own message.
        if (email.length() < 5) {
            ToastUtils.show(context,
                    getString(context, "gtako_invalid_mailbox"));
            return false;
        }

        Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        if (!emailPattern.matcher(email).matches()) {
            ToastUtils.show(context,
                    getString(context, "gtako_invalid_mailbox"));
            return false;
        }
        return true;
    }

    public static String getAndroidVersion() {
        String version = android.os.Build.VERSION.RELEASE;
        // For example, release "12" gives "Android 12", and an empty release gives "Android 1.0".
        return "Android " + (TextUtils.isEmpty(version) ? "1.0" : version);
    }

    /**
     * 返回本地语言
     */
    public static String getLanguage(Context context) {
        // Read from the resources' configuration locale rather than from the SDK config. A null
        // language falls back to "en"; otherwise it is lowercased.
        String language = context.getResources().getConfiguration().locale
                .getLanguage();
        if (language == null) {
            language = "en";
        } else {
            language = language.toLowerCase();
        }
        return language;
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId(Context context) {
        ApplicationInfo application;
        try {
            application = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (application != null && application.metaData != null) {
                // String.valueOf turns a numeric meta-data value, which the manifest stores as a
                // number, into its decimal text. A missing key, an empty value or a lookup failure
                // all give "0".
                Object metaValue = application.metaData.get("yzsdk_channelid");
                if (metaValue != null) {
                    String channelId = String.valueOf(metaValue);
                    if (!TextUtils.isEmpty(channelId)) {
                        return channelId;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取meta-data ID
     */
    public static String getMetaData(Context context, String metaDataKey) {
        ApplicationInfo application;
        try {
            application = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (application != null && application.metaData != null) {
                // Same lookup as getChannelId for any key, with the same "0" default.
                Object metaValue = application.metaData.get(metaDataKey);
                if (metaValue != null) {
                    String value = String.valueOf(metaValue);
                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取设备名称
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 接口超时上报
     */
    public static void sendTimeout(Context context, String openName) {
        GameConfig config = SdkManager.getInstance().getConfig();
        // Builds its own parameter set instead of calling completeRequest. The language comes from
        // the device locale rather than from the config, and the request is signed with a separate
        // key.
        RequestParams params = new RequestParams();
        params.addBodyParameter("app_id", config.getAppId());
        params.addBodyParameter("channel_id", config.getChannel());
        params.addBodyParameter("open_name", openName);
        params.addBodyParameter("os", Tools.getAndroidVersion());
        params.addBodyParameter("language", Tools.getLanguage(context));
        params.addBodyParameter("ts", "" + System.currentTimeMillis());
        // Added after all other fields, so every field is covered by the signature.
        params.addBodyParameter("sign", getSign(params, "YOUR_MONITOR_SIGN_KEY"));
        GtarcadeHttp http = new GtarcadeHttp();
        http.send(HttpRequest.HttpMethod.POST, "https://sdk.example/api/monitor/failedreport", params,
                new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                GtaLog.d("timeout response:" + response);
            }
        });
    }

    /*
     * 高于 6.0 sdks检查读写sd卡权限
     */
    public static boolean checkPermission(final Context context) {
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 判断密码强度
     */
    public static int pswLevel(String password) {// 字母、数字、符号
        // hasDigit and hasLetter look for any single digit or letter. flag3 becomes true once the
        // value contains any character outside [0-9a-zA-Z].
        boolean hasDigit = containsMatch(password, "[0-9]{1}");
        boolean hasLetter = containsMatch(password, "[a-zA-Z]{1}");
        boolean flag3 = containsMatch(password, "^[0-9a-zA-Z]+$");
        flag3 = !flag3;
        // Returns 3 for letters, digits and symbols together, 1 for letters plus digits only, and
        // 2 for a symbol plus either letters or digits. Anything else gives 0. For example, "ab1!"
        // gives 3, "abc123" gives 1, "abc!" gives 2, and "abcd" gives 0.
        if (hasLetter && hasDigit && flag3) {
            // 三种都存在
            return 3;
        } else if (hasDigit && hasLetter) {
            // 数字和字母存在
            return 1;
        } else if (hasLetter && flag3) {
            // 字母和符号存在
            return 2;
        } else if (hasDigit && flag3) {
            // 数字和符号存在
            return 2;
        }
        return 0;
    }

    /**
     * 正则验证
     */
    public static boolean containsMatch(String param, String regEx) {
        // Null or empty input returns false. find() searches anywhere in the string,
        // case-insensitively, so the pattern needs anchors for a full match.
        if (param == null || param.equals("")) {
            return false;
        }
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(param);
        return m.find();
    }

    /**
     * 密码不能包括
     */
    public static boolean hasForbiddenChar(String password) {
        // True if the password contains any whitespace, a single quote or a double quote anywhere.
        String regEx = "[\\s'\"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(password);
        return m.find();
    }

    public static boolean isPhone(Context context, String phone) {
        if (phone == null || phone.equals("")) {
            ToastUtils.show(context, getString(context, "gtako_input_phone"));
            return false;
        } else {
            // The anchors make find() a full match: exactly 10 or 11 digits. For example,
            // "01012345678" passes, while "010-1234-5678" fails.
            Pattern p = Pattern.compile("^(\\d{10}|\\d{11})$", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(phone);
            if (!m.find()) {
                ToastUtils.show(context, getString(context, "gtako_invalid_phone_number"));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 是否包含org.setOrganization()方法
     */
    public static boolean hasRequestMethod() {
        try {
            // Probes at runtime whether the SmOption nested class and its setOrganization(String)
            // method exist. getMethod throws rather than returning null, so reaching the null
            // check means the method is present.
            Class<?> clazz = Class.forName("com.ishumei.smantifraud.SmAntiFraud$SmOption");
            if (clazz != null) {
                Method setOrganization = clazz.getMethod("setOrganization", String.class);
                if (setOrganization != null) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            GtaLog.d("hasRequestMethod,没找到 SmAntiFraud.SmOption 这个类");
        } catch (NoSuchMethodException e) {
            GtaLog.d("hasRequestMethod,没找到 SmAntiFraud.SmOption 这个方法");
        }
        return false;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Scans the running app processes for this process's pid and returns its name, or null
        // when none matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
