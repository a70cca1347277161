/*
 * Codes, as strings or ints, for the kind of registration, the purpose of an email verification
 * and the identification mode. Values repeat across groups (REGISTER_GUEST and TYPE_KO_GUARDIAN
 * are both "6"), so compare a value only with constants from its own group.
 */
package com.elvano.sdk.gtarcade.ko.constant;

public class Code {

	//-------------游戏-------------//
	public static final String REGISTER_GUEST = "6";
	public static final String REGISTER_USER = "9";

	//-------------邮箱验证-------------//
	public static final String TYPE_REGISTER = "1";//注册
	public static final String TYPE_BIND = "2";//绑定
	public static final String TYPE_FIND = "3";//找回密码
	public static final String TYPE_CHANGE_BIND = "4";//修改绑定
	public static final String TYPE_OTHER = "5";//其它 禁用其它（避免分享其它）
	public static final String TYPE_KO_GUARDIAN = "6";//监护人邮箱验证

	//-------------实名认证-------------//
	public static final int IDF_NORMAL = 0;//正常类型
    public static final int IDF_EMAIL_ONLY = 1;//仅验证邮箱（无验证码页面）
    public static final int IDF_MOBILE_ONLY = 2;//仅验证手机（无验证码页面）

}
