/*
 * Shared names used across the module: keys for stored or passed values, storage file names, event
 * names, fully qualified class names of screens, icon names, and a set of mutable int slots. Every
 * static final String here is a compile-time constant that Java copies into each class that uses
 * it. As a result, a changed value reaches other classes only once they are recompiled. The
 * non-final static ints are the only mutable state; each starts at 0 and any code can write it.
 */
package com.elvano.sdk.gtarcade.ko.constant;

public final class Constants {

	//-------------配置类-------------//
	public static final String KEY_CONFIG = "gtarcade_ko_config";
	/**
	 * Has the same value as KEY_GTARCADE_ACCOUNT, so a lookup through either constant reads and
	 * writes the same entry.
	 */
	public static final String KEY_ACCOUNT = "gtarcade_account";
	public static final String KEY_PERMISSION = "gtarcade_permission";
	public static final String KEY_LANGUAGE_DIR = "language_dir";
	public static final String KEY_LOGIN_FLAG = "login_flag";
	public static final String KEY_YZID_SP_NAME = "yzid_sp_name";
	public static final String KEY_DIALOG_STYLE = "theme_dialog";
	public static final String KEY_OPEN_ID_SP_NAME = "elvano_device_id_sp_name";
	public static final String KEY_UUID = "uuid";
	public static final String KEY_ELVANO_ID = "elvano_id";
	public static final String KEY_WEB_URL = "url";
	public static final String KEY_WEB_TITLE = "web_is_title";
	public static final String KEY_PAY_CALLBACK = "web_is_pay_callback";
	public static final String KEY_DIALOG_CALLBACK = "dialog_is_callback";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_IDF_TYPE = "identification_type";
	public static final String KEY_LIST_CONTRACT_INFO = "list_contract_info";
	public static final String KEY_SHUMEI_ID = "shumei_id";
	public static final String KEY_CONTRACT_INFO = "contract_info";
	public static final String KEY_MAP_EMAIL_INFO = "map_email_info";
	public static final String KEY_LIST_PARAMETER = "list_parameter";
	public static final String KEY_PARAMETER = "parameter";
	public static final String KEY_GTARCADE = "gtarcade";
	public static final String KEY_GOOGLE = "google";
	public static final String KEY_FACEBOOK = "facebook";
	public static final String KEY_GTARCADE_NAME = "gtarcade_name";
	public static final String KEY_SEQUENCE = "sequence";
	/**
	 * Identical to KEY_ACCOUNT; changing one value without the other would split what is now a
	 * single entry into two.
	 */
	public static final String KEY_GTARCADE_ACCOUNT = "gtarcade_account";
	public static final String KEY_ACCOUNT_NAME = "account_name";
	public static final String KEY_GTAKO_DATA = "gtako_data";
	public static final String KEY_IS_MY_CENTER = "isMyCenter";
	public static final String KEY_SHOW_BACK = "show_back";
	public static final String KEY_IS_CUSTOMER_SERVICE = "isCustomerService";
	public static final String KEY_CAMERA_PERMISSION = "camera_permission";
	public static final String KEY_SDCARD_PERMISSION = "sdcard_permission";

	public static final String KEY_SUPPORT_KR = "support@helpdesk.example";
	//-------------数据库-------------//
	public static final String DB_NAME = "yz_grarcade_ko.db";

	//-------------sp-------------//
	public static final String PREFERENCE_CONFIG = "yz_grarcade_ko_config";
	public static final String PREFERENCE_IMPORTANT = "yz_grarcade_ko_important";
	public static final String PREFERENCE_NORMAL = "yz_grarcade_ko_normal";
	public static final String KEY_IS_PAY = "isPay";
	public static final String KEY_LINK_TYPE = "link_type";
	public static final String KEY_SESSION_ID = "sessionId";
	public static final String KEY_SESSION_KEY = "sessionKey";

	/**
	 * Event names for guardian email verification; a sender and its listener only meet if both use
	 * the same constant.
	 */
	public static final String EVENT_GUARDIAN_EMAIL = "event_guardian_email";//kr游戏监护人邮箱监听
	public static final String EVENT_GUARDIAN_EMAIL_CODE = "event_guardian_email_code";

	//-------------登录相关界面-------------//
	public static final String GTARCADE_LOGIN_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.GtarcadeLoginMode";
	/**
	 * Neither final nor volatile: a plain static int that starts at 0 and can be read or written
	 * from anywhere.
	 */
	public static int GTARCADE_LOGIN_MODEL_EXIT;//Gtarcade登录界面
	/**
	 * Another mutable static int starting at 0, shared by every user of this class.
	 */
	public static int EXIT_TYPE;

	public static final String TREATY_CONFIRM_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel";
	public static int TREATY_CONFIRM_MODEL_EXIT;//协议确认界面

	public static final String TREATY_DETAILS_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.TreatyDetailsModel";
	public static int TREATY_DETAILS_MODEL_EXIT;//协议详情界面

	public static final String LOGIN_MODEL_A = "com.elvano.sdk.gtarcade.ko.module.login.LoginModelA";
	public static int LOGIN_MODEL_A_EXIT;//登录

	public static final String REGISTER_MODEL = "com.elvano.sdk.gtarcade.ko.module.register.RegisterModel";
	public static int REGISTER_MODEL_EXIT;//注册

	public static final String LOGIN_MODEL_B = "com.elvano.sdk.gtarcade.ko.module.login.LoginModelB";
	public static int LOGIN_MODEL_B_EXIT;//第三方登录

	public static final String LOGIN_RECORD_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.LoginRecordModel";
	public static int LOGIN_RECORD_MODEL_EXIT;//登录历史

	public static final String GTARCADE_RECORD_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.GtarcadeRecordModel";
	public static int GTARCADE_RECORD_MODEL_EXIT;//gtarcade登录历史

	public static final String VERIFY_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.VerifyModel";
	public static int VERIFY_MODEL_EXIT;//验证码

	/**
	 * Unlike every screen above it in this group, this one has no paired *_EXIT int.
	 */
	public static final String LOGIN_HINT_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.LoginHintModel";//登录提示界面

	//-------------忘记密码相关界面-------------//
	public static final String FORGOT_PASSWORD_MODEL = "com.elvano.sdk.gtarcade.ko.module.forgot.ForgotPasswordModel";

	public static final String FORGOT_PSW_BY_ACCOUNT_MODEL = "com.elvano.sdk.gtarcade.ko.module.forgot.ForgotPswByAccountModel";

	public static final String FORGOT_ACCOUNT_MODEL = "com.elvano.sdk.gtarcade.ko.module.forgot.ForgotAccountModel";

	public static final String RESET_PSW_MODEL = "com.elvano.sdk.gtarcade.ko.module.forgot.ResetPasswordModel";

	public static final String EMAIL_SUCCESS_SEND_MODEL = "com.elvano.sdk.gtarcade.ko.module.forgot.EmailSuccessSendModel";
	public static int EMAIL_SUCCESS_SEND_EXIT;//邮件发送成功页

	public static final String COPY_EMAIL_SUCCESS_MODEL = "com.elvano.sdk.gtarcade.ko.module.forgot.CopyEmailSuccessModel";
	public static int COPY_EMAIL_SUCCESS_EXIT;//复制邮箱成功

	//-------------隐私相关界面-------------//
	public static final String PRIVACY_PROMPT_MODEL = "com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyPromptModel";
	public static final String PRIVACY_OPTIONAL_MODEL = "com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyOptionalModel";
	public static final String PRIVACY_BEHOOVE_MODEL = "com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyBehooveModel";

	//-------------实名认证界面-------------//
	public static final String IDENTIFICATION_MODEL = "com.elvano.sdk.gtarcade.ko.module.upgrade.IdentificationModel";

	//-------------游客升级相关界面-------------//
	public static final String GTARCADE_UPGRADE_MODEL = "com.elvano.sdk.gtarcade.ko.module.upgrade.GtarcadeUpgradeModel";
	public static final String UPGRADE_MODEL = "com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeModel";
	public static int UPGRADE_MODEL_EXIT;//游客升级
	public static final String GUEST_UPGRADE_TIPS_MODEL = "com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeTipModel";

	//-------------注册成功相关界面-------------//
	public static final String REGISTER_SUCCESS_MODEL = "com.elvano.sdk.gtarcade.ko.module.register.RegisterSuccessModel";
	public static int REGISTER_SUCCESS_MODEL_EXIT;//注册成功
	/**
	 * These two are key strings, not class names, even though they sit in the screen section.
	 */
	public static final String GUEST_AUTO_LOGIN = "guestAutoLogin";
	public static final String GUEST_LOGIN_HAS_CHECK = "guestLoginHasCheck";

	//-------------离开游戏相关界面-------------//
	public static final String LOGOUT_MODEL = "com.elvano.sdk.gtarcade.ko.module.exit.LogoutModel";
	public static final String CLOSE_ACCOUNT_MODEL = "com.elvano.sdk.gtarcade.ko.module.exit.CloseAccountModel";

	//-------------web相关界面-------------//
	public static final String CUSTOMER_SERVICE_MODEL = "com.elvano.sdk.gtarcade.ko.module.web.CustomerServiceModel";
	public static final String WEB_PER_PICTURE_MODEL = "com.elvano.sdk.gtarcade.ko.module.web.PerPictureModel";
	public static final String WEB_UPLOAD_MODEL = "com.elvano.sdk.gtarcade.ko.module.web.UploadModel";
	/**
	 * A single slot shared by all three web screens above it, rather than one slot per screen.
	 */
	public static int WEB_MODEL_EXIT;//web界面
	public static final String GO_TO_PAGE = "go_to_page";//去指定界面

	//------------隐私提示界面-------------//
	public static final String PRIVACY_PROMPT_TEXT = "privacy_prompt_text";
	public static final String PRIVACY_PROMPT_IS_FIRST = "privacy_prompt_is_first";

	//-------------我的中心相关界面-------------//
	public static final String MY_CENTER_MODEL = "com.elvano.sdk.gtarcade.ko.module.web.MyCenterModel";

	//-------------邮件验证相关界面-------------//
	public static final String EMAIL_CONFIRM_MODEL = "com.elvano.sdk.gtarcade.ko.module.email.EmailConfirmModel";

	//-------------申请退款界面-------------//
	public static final String USER_REFUND_POLICY_MODEL = "com.elvano.sdk.gtarcade.ko.module.other.UserRefundPolicyModel";

	//--------------请求权限界面---------------//
	public static final String PERMISSION_SDCARD_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.PerSDCardModel";

	//--------------google退款后登陆界面---------------//
	public static final String GOOGLE_REFUND_ORDER_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.GoogleRefundOrderModel";
	public static final String GOOGLE_REFUND_ORDER_INFO = "googleRefundOrderInfo";
	/**
	 * Unlike the *_MODEL constant above it, the value here is a plain tag string, not a class
	 * name.
	 */
	public static final String LOGIN_TYPE = "googleRefundOrder";
	public static final String RESET_TOKEN = "resetToken";

	/**
	 * Because the value is inlined, a class built before it changes keeps reporting the old string
	 * until that class is recompiled.
	 */
	public static final String SDK_VERSION = "1.6.9";

	//--------------删档退游---------------//
	public static final String ACCOUNT_DELETE_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.AccountDeleteModel";
	public static final String ACCOUNT_DELETE_DETAILS_MODEL = "com.elvano.sdk.gtarcade.ko.module.login.AccountDeleteDetailsModel";
	public static final String LINK_STATUS_RESULT = "linkStatusResult";
	public static final String ACCOUNT_DELETE_END_TIME = "end_time";
	public static final String ACCOUNT_DELETE_RESTORE_TOKEN = "restore_token";

	/**
	 * Icon names stored as plain strings; nothing checks them against real assets at compile time,
	 * so a typo or a renamed asset shows up only when the program uses the name.
	 */
	public static final String YZ_ICON_RADIO = "yz_ic_radio";
	public static final String YZ_ICON_RADIO_CHECKED = "yz_ic_radio_pressed";
	public static final String YZ_ICON_CHECKBOX_CHECKED = "yz_ic_checkbox_checked";
	public static final String YZ_ICON_CHECKBOX_UNCHECKED = "yz_ic_checkbox_unchecked";
	public static final String YZ_ICON_PASSWORD_CHECKED = "yz_ic_password_checked";
	/**
	 * The *_NEW names are distinct from the plain ones for the same sign-in option, e.g.
	 * YZ_ICON_GOOGLE_NEW and YZ_ICON_GOOGLE refer to different names.
	 */
	public static final String YZ_ICON_FACEBOOK_NEW = "yz_ic_facebook_new";
	public static final String YZ_ICON_GOOGLE_NEW = "yz_ic_google_new";
	public static final String YZ_ICON_GTARCADE_NEW = "yz_ic_gtarcade_new";
	public static final String YZ_ICON_GUEST_NEW = "yz_ic_guest_new";
	public static final String YZ_ICON_GOOGLE = "yz_ic_google";
	public static final String YZ_ICON_FACEBOOK = "yz_ic_facebook";
	public static final String YZ_ICON_GTARCADE = "yz_ic_gtarcade";
	public static final String YZ_ICON_GUEST = "yz_ic_guest";
	public static final String YZ_ICON_CAPTCHA = "yz_ic_captcha";
	public static final String YZ_ICON_CAPTCHA_PRESSED = "yz_ic_captcha_pressed";
	public static final String YZ_ICON_EMAIL = "yz_ic_email";
	public static final String YZ_ICON_EMAIL_PRESSED = "yz_ic_email_pressed";
	public static final String YZ_ICON_PHONE = "yz_ic_phone";
	public static final String YZ_ICON_PHONE_PRESSED = "yz_ic_phone_pressed";
	public static final String YZ_ICON_PASSWORD = "yz_ic_password";
	public static final String YZ_ICON_USER = "yz_ic_user";
	public static final String YZ_ICON_USER_CHECKED = "yz_ic_user_checked";
	public static final String YZ_ICON_DELETE = "yz_ic_delete";
	public static final String YZ_ICON_ALERT = "yz_ic_alert";
	public static final String YZ_ICON_TITLE_CLOSE = "yz_ic_title_close";
	public static final String YZ_ICON_TITLE_BACK = "yz_ic_title_back";
	public static final String YZ_ICON_LOADING = "yz_ic_loading";
	public static final String YZ_ICON_SUCCESS = "yz_ic_success";
	public static final String YZ_ICON_ARROW_UP = "yz_ic_arrow_up";
	public static final String YZ_ICON_ARROW_DOWN = "yz_ic_arrow_down";
	/**
	 * Uses the yz_icon_ prefix instead of the yz_ic_ prefix the other icons share, so a search on
	 * yz_ic_ alone will not find it.
	 */
	public static final String YZ_ICON_TITLE_QUESTION = "yz_icon_title_question";
	public static final String YZ_ICON_RIGHT_ARROWS = "yz_ic_right_arrows";
	/**
	 * A key string, not an icon name, even though it follows the icons.
	 */
	public static final String GUEST_ACCOUNT_BIND_DEVICEID = "guest_account_bind_deviceid";
}
