/*
 * Holds the string keys and values used to build analytics reports. Top-level names are JSON field
 * names and status codes that GtaKoAnalysisUtils writes into each event, and the nested classes
 * group event names by area: page changes, registration and login. The gta_ko_* name in each
 * nested class is what GtaKoAnalysisUtils sends both as the reported event id and as the
 * key_module field.
 */
package com.elvano.sdk.gtarcade.ko.common.util.analysis;

/**
 * analysis constant
 *
 */

public class GtaKoAnalysisConstant {
    public static final String EVENT_MAIN = "login";
    public static final String EVENT_SECOND = "guest";
    /**
     * KEY_MODULE through KEY_EXTEND_THREE are field names in the JSON extra payload; extraFormat
     * shows which of them are always written with fixed values.
     */
    public static final String KEY_MODULE = "key_module";
    public static final String KEY_FUNCTION = "key_function";
    public static final String KEY_VALUE = "value";
    public static final String KEY_EVENT_TYPE = "event_type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_EXTEND = "extend";
    public static final String KEY_EXTEND_ONE = "extend1";
    public static final String KEY_EXTEND_TWO = "extend2";
    public static final String KEY_EXTEND_THREE = "extend3";

    /**
     * Single-digit codes carried as strings; extraFormat writes KEY_VISIT as the status of every
     * report, overwriting any status passed in.
     */
    public static final String KEY_VISIT = "0";
    public static final String KEY_CLICK = "1";
    public static final String KEY_EXPOSURE = "2";
    public static final String KEY_INSTALL = "3";
    public static final String KEY_LEAVE = "4";

    public static class PageChange {
        public static final String EVENT_PAGE_CHANGE = "gta_ko_page_change";
        public static final String EVENT_GO_TO_LOGIN = "go_to_login";
        public static final String EVENT_PRIVACY_CLOSE = "privacy_argument_close";
    }

    public static class Register {
        public static final String EVENT_REGISTER = "gta_ko_register";
        public static final String EVENT_REGISTER_ACCOUNT = "register_account";
        public static final String EVENT_REGISTER_SUCCESS_AND_LOGIN = "register_success_and_login";
        public static final String EVENT_REGISTER_SUCCESS = "register_success";
        public static final String EVENT_REGISTER_ERROR = "register_error";
    }

    public static class Login {
        public static final String EVENT_LOGIN = "gta_ko_login";
        public static final String EVENT_SHUMEI_LOGIN = "shumeiLogin";
        public static final String EVENT_SHUMEI_LOGIN_START = "shumeiLoginStart";
        public static final String EVENT_SHUMEI_LOGIN_SUCCESS = "shumeiLoginSuccess";
        public static final String EVENT_SHUMEI_LOGIN_ERROR = "shumeiLoginError";
    }
}
