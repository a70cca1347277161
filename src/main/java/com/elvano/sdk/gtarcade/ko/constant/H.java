/*
 * Holds server addresses: two host bases ending in sdk/, a reassignable current base in URL_V5,
 * three complete addresses, and relative paths made of a version segment plus an operation name.
 * Joining URL_V5 with a path gives the request address; for example, a base ending in sdk/ plus
 * LOGIN ends in sdk/v5/login.
 */
package com.elvano.sdk.gtarcade.ko.constant;

/**
 * Path constants here carry no host and no leading slash, so they only form an address when
 * appended to a base ending in "/". GTA_PAY, TIMEOUT_SEND and RISK_CONTROL are already full
 * addresses.
 */
public class H
{
    public static final String IS_QA = "";
    public static final String normal = "https://sdk.vendor-one.example/sdk/";
    public static final String gtarcade = "https://sdk.vendor-two.example/sdk/";
    /**
     * Not final, so it can be reassigned, for example to gtarcade; it starts as normal. The
     * relative paths are fixed when H is initialized, so switching this base changes the host
     * without touching them.
     */
    public static String URL_V5 = normal;
    public static final String GTA_PAY = "https://pay.vendor-one.example/korea/sdk/index";
    public static final String TIMEOUT_SEND = "https://sdk.vendor-two.example/api/monitor/failedreport";
    public static final String RISK_CONTROL = "https://sdk.vendor-two.example/risk/check";

    /**
     * These must stay declared above the paths: static fields initialize in textual order, so
     * moved below they would still be null and INIT would become "nullconfig". Because they are
     * not final, the paths built from them are not compile-time constants, so readers get those
     * values from H at run time.
     */
    private static String V5 = "v5/";
    private static String V6 = "v6/";

    public static final String INIT= V5 + "config";
    public static final String VERIFY = V5 + "verify";
    public static final String REGISTER = V5 + "register";
    public static final String GUEST_LOGIN = V5 + "tLogin";
    public static final String LOGIN = V5 + "login";
    public static final String OTHER_AUTH = V5 + "otherAuth";
    public static final String LOGOUT = V5 + "logout";
    public static final String OAUTH_UPGRADE = V5 + "otherAccountUpgrade";
    public static final String OAUTH_BIND = V5 + "socialBind";
    public static final String CHECK_ACCOUNT = V5 + "checkAccount";
    public static final String GUEST_UPDATE = V5 + "changeAccount";
    public static final String GET_ALL_USER_TYPE = V5 + "getAllUserType";
    public static final String REFRESH_CAPTCHA = V5 + "refreshCaptcha";
    public static final String SHOW_CAPTCHA = V5 + "showCaptcha";
    public static final String CHECK_BIND = V5 + "chkBind";
    public static final String BIND_PHONE = V5 + "bindPhone";
    public static final String BIND_EMAIL = V5 + "bindEmail";
    public static final String SEND_EMAIL_CODE_VERIFY = V5 + "sendEmailCodeVerify";
    public static final String SEND_SMS_CODE_VERIFY = V5 + "sendSmsCodeVerify";
    public static final String SEND_EMAIL_CODE = V5 + "sendEmailCode";
    public static final String SEND_SMS_CODE = V5 + "sendSmsCode";
    public static final String FIND_USER_BY_PHONE = V5 + "findUserByPhone";
    public static final String FIND_USER_BY_EMAIL = V5 + "findUserByEmail";
    public static final String FIND_PSW_BY_PHONE = V5 + "chkResetSmsCode";
    public static final String FIND_PSW_BY_EMAIL = V5 + "chkResetEmailCode";
    public static final String GET_BIND = V5 + "getBind";
    public static final String GET_BIND_BY_ACCOUNT = V5 + "getBindByAccount";
    public static final String RESET_PSW = V5 + "resetPwd";

    /**
     * Same operation names as several v5 paths but under v6/, e.g. VERIFY_NEW is "v6/verify"
     * beside VERIFY's "v5/verify"; which field is used decides the version.
     */
    public static final String VERIFY_NEW = V6 + "verify";
    public static final String GUEST_LOGIN_NEW = V6 + "tLogin";
    public static final String LOGIN_NEW = V6 + "login";
    public static final String OTHER_AUTH_NEW = V6 + "otherAuth";
    public static final String REGISTER_NEW = V6 + "register";
    public static final String GUEST_ACCOUNT_BIND_DEVICE_ID = V6 + "deviceGuest";
    public static final String GUEST_ACCOUNT_DEVICE_ID_LOGIN = V6 + "deviceLogin";

    /**
     * Listed after the v6 group, yet the first two still use v5/ and only ACCOUNT_RESTORE uses
     * v6/, so the prefix, not the position, gives the version.
     */
    public static final String CHECK_EMAIL_CODE = V5 + "checkCodes";
    public static final String CHECK_BIND_GUARDIAN = V5 + "bindGuardian";
    public static final String ACCOUNT_RESTORE = V6 + "accountRestore";
}
