/*
 * Drives the forgotten-account and forgotten-password flows. It opens screens in SdkActivity and
 * sends the POST requests those screens need: bind checks, email and SMS code requests, account
 * lookup and reset-token retrieval. The launch methods differ only in which model class name and
 * extras they put on the Intent; two of them also store a return page that later code reads back
 * through getters. The request methods share one pattern: build body parameters, pass them through
 * Tools.completeRequest, then send asynchronously through the shared client. Each callback turns a
 * null response, a successful response and a failed response into a toast, listener.onSuccess or
 * listener.onFailed, and a null listener is always allowed.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.FindUserNameVerify;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.ResetPswTokenVerify;
import com.elvano.sdk.gtarcade.ko.module.base.SendEmailVerify;
import com.elvano.sdk.gtarcade.ko.module.base.SendSMSVerify;
import com.elvano.sdk.gtarcade.ko.module.base.UserBindVerify;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.CheckBindResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.CheckEmailResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.CheckSMSResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.FindUserResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.ResetPswResponse;

/**
 * A single instance is shared process-wide, so the two return-page fields are shared by every
 * caller.
 */
public class ForgotManager {
	/**
	 * Created on the first getInstance call and never released or replaced afterwards.
	 */
	private static ForgotManager forgotManager;
	/**
	 * One client instance sends every request made by this manager.
	 */
	private GtarcadeHttp mHttpUtils;
	/**
	 * Written only by forgotAccount; null until that method has run once, and overwritten by each
	 * later call.
	 */
	private String forgotAccountReturnPage;
	/**
	 * Written only by forgotPswByAccountLayout; null until that method runs, and each call
	 * replaces the previous value.
	 */
	private String pswByAccountReturnPage;

	private ForgotManager() {
		mHttpUtils = new GtarcadeHttp();
	}

	/**
	 * Synchronized so two threads calling this for the first time cannot each construct an
	 * instance and lose one of them.
	 */
	public synchronized static ForgotManager getInstance() {
		if (forgotManager == null) {
			forgotManager = new ForgotManager();
		}
		return forgotManager;
	}

	/**
	 * 成功复制邮箱地址 Layout
	 */
	public void copyEmailSuccess(Context context, String accountName) {
		// accountName is not put on this Intent, so the opened screen cannot read it from the
		// extras.
		Intent intent = new Intent(context, SdkActivity.class);
		// The "model" extra holds the fully qualified class name of the screen model; each launch
		// method in this class differs mainly in this value.
		intent.putExtra("model", CopyEmailSuccessModel.class.getName());
		// NEW_TASK lets the call work when context is not an Activity, for example an application
		// context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 成功发送邮箱地址 Layout
	 */
	public void sendEmailSuccess(Context context, String accountName) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", EmailSuccessSendModel.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 通过帐号找回密码 Layout
	 */
	public void forgotPswByAccountLayout(Context context, String accountName,
			String goToPage) {
		// Stored before launching so that getPswByAccountReturnPage returns the same value that is
		// placed in the "go_to_page" extra.
		this.pswByAccountReturnPage = goToPage;
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", ForgotPswByAccountModel.class.getName());
		intent.putExtra("account_name", accountName);
		intent.putExtra("go_to_page", pswByAccountReturnPage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public String getPswByAccountReturnPage() {
		return pswByAccountReturnPage;
	}

	/**
	 * 找回帐号 Layout
	 */
	public void forgotAccount(Context context, String goToPage) {
		// Stored on the singleton as well as sent in the extra; a second call with a different
		// page replaces the first.
		this.forgotAccountReturnPage = goToPage;
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", ForgotAccountModel.class.getName());
		intent.putExtra("go_to_page", goToPage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public String getForgotAccountReturnPage() {
		return forgotAccountReturnPage;
	}

	/**
	 * 找回密码 Layout
	 */
	public void forgotPassword(Context context, String accountName,
			String bindEmail, String bindPhone, String goToPage) {
		// Unlike the two account layouts, the return page here is passed only as an extra and
		// nothing is stored on the manager.
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", ForgotPasswordModel.class.getName());
		intent.putExtra("account_name", accountName);
		intent.putExtra("email", bindEmail);
		intent.putExtra("phone", bindPhone);
		intent.putExtra("go_to_page", goToPage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 重设密码 Layout
	 */
	public void resetPassword(Context context, String resetToken,
			String accountName, String goToPage) {
		// The reset token uses the camel-case key "resetToken" while the other keys use
		// underscores, so the receiving screen must read exactly these names.
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", ResetPasswordModel.class.getName());
		intent.putExtra("go_to_page", goToPage);
		intent.putExtra("resetToken", resetToken);
		intent.putExtra("account_name", accountName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 检测绑定
	 * 
	 * @param context
	 * @param type
	 * @param secure
	 * @param listener
	 */
	public void checkBind(final Context context, String type, String secure,
			final OnRequestListener<BaseResponse> listener) {
		// Both values are sent unchanged as form body fields; the meaning of "type" is decided by
		// the server.
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", type);
		params.addBodyParameter("secure", secure);
		// Called after every body parameter has been added, so whatever it contributes is applied
		// to the complete parameter set before sending.
		Tools.completeRequest(params);
		// Returns immediately; the outcome arrives only through the callback below, built with the
		// localized "gtako_detecting" text.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.CHECK_BIND, params,
				new ProgressRequestCallback<BaseResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(BaseResponse result) {
						// The base class handling runs first, before any toast or listener call.
						super.onSuccess(result);
						// On a null response the user sees a data-error toast, and the listener
						// receives neither onSuccess nor onFailed.
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							// A failed status is passed on as the server's status code and
							// description rather than shown here.
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result);
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 检测邮箱与验证码是否正确
	 * **/

	public void checkEmailCodesVerify(final Context context, String type,
			String email, String code,
			final OnRequestListener<BaseResponse> listener) {
		// The email and code are checked together against the given type; the listener receives
		// the raw BaseResponse, not an unwrapped payload.
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", type);
		params.addBodyParameter("email", email);
		params.addBodyParameter("code", code);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.CHECK_EMAIL_CODE, params,
				new ProgressRequestCallback<BaseResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(BaseResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result);
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * Sends a pending guardian email and code that were saved earlier in the
	 * "gtako_email_and_code" preference group; there is no listener, so callers learn nothing
	 * about the outcome.
	 */
	public void checkBindGuardian(final Context context) {
		String session_id = PreferenceTools.getString(context, "sessionId");
		String email = PreferenceTools.getSaveString(context,
				"gtako_email_and_code", "email");
		String code = PreferenceTools.getSaveString(context,
				"gtako_email_and_code", "code");
		// If either saved value is empty or missing, no request is made; this also stops a resend
		// after the values have been cleared below.
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
			return;
		}
		RequestParams params = new RequestParams();
		// The type is fixed here, unlike checkBind, where the caller supplies it.
		params.addBodyParameter("type", "6");
		params.addBodyParameter("guardian_email", email);
		params.addBodyParameter("code", code);
		params.addBodyParameter("sessionId", session_id);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.CHECK_BIND_GUARDIAN, params,
				new ProgressRequestCallback<BaseResponse>(context, false) {
					@Override
					public void onSuccess(BaseResponse result) {
						GtaLog.d("CHECK_BIND_GUARDIAN onSuccess response:"
								+ result);
						// Both saved values are cleared whenever onSuccess runs, whatever the
						// response contains; nothing in this method clears them on a transport
						// failure, so they stay available for a later call.
						PreferenceTools.createSaveString(context,
								"gtako_email_and_code", "email", null);
						PreferenceTools.createSaveString(context,
								"gtako_email_and_code", "code", null);
					}
				});
	}

	/**
	 * 获取验证码时获取邮箱验证状态
	 * **/
	public void sendEmailCodeVerify(final Context context, String email,
			final OnRequestListener<SendEmailVerify> listener) {
		// Only the email is sent; the listener gets the SendEmailVerify object unwrapped from
		// CheckEmailResponse, not the whole response.
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.SEND_EMAIL_CODE_VERIFY, params,
				new ProgressRequestCallback<CheckEmailResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(CheckEmailResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result
											.getSendEmailVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 获取邮箱Code
	 * 
	 * @param context
	 * @param type
	 * @param email
	 * @param emailToken
	 * @param listener
	 */
	public void sendEmailCode(final Context context, String type,
			String email, String emailToken,
			final OnRequestListener<BaseResponse> listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		params.addBodyParameter("type", type);
		// emailToken is sent as "email_token" alongside the address and type; a successful result
		// hands the plain BaseResponse to the listener.
		params.addBodyParameter("email_token", emailToken);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.SEND_EMAIL_CODE, params,
				new ProgressRequestCallback<BaseResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(BaseResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result);
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 获取手机验证状态
	 * **/
	public void sendSmsCodeVerify(final Context context, String phone,
			final OnRequestListener<SendSMSVerify> listener) {
		// The phone number goes under the key "mobile"; the findUser and findPsw requests below
		// use "phone" instead.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.SEND_SMS_CODE_VERIFY, params,
				new ProgressRequestCallback<CheckSMSResponse>(context,
						Tools.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(CheckSMSResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result.getSendSMSVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 获取手机验证码
	 * **/
	public void sendSMSCode(final Context context, String type, String mobile,
			String smsToken, final OnRequestListener<SendSMSVerify> listener) {
		// Although this sends a code, the listener is typed for SendSMSVerify and receives the
		// payload unwrapped from CheckSMSResponse, the same as sendSmsCodeVerify.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("type", type);
		params.addBodyParameter("sms_token", smsToken);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.SEND_SMS_CODE, params,
				new ProgressRequestCallback<CheckSMSResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(CheckSMSResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result.getSendSMSVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 根据手机找回帐号
	 * **/

	public void findUserByPhone(final Context context, String phone, String code,
			String smsSessionId,
			final OnRequestListener<FindUserNameVerify> listener) {
		// The SMS session id goes with the phone and code; on success the listener receives the
		// FindUserNameVerify payload.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("code", code);
		params.addBodyParameter("sms_session_id", smsSessionId);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.FIND_USER_BY_PHONE, params,
				new ProgressRequestCallback<FindUserResponse>(context,
						Tools.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(FindUserResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result
											.getFindUserNameVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 根据邮箱找回帐号
	 * **/

	public void findUserByEmail(final Context context, String email, String code,
			final OnRequestListener<FindUserNameVerify> listener) {
		// The email variant takes no session id, only the address and the code.
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		params.addBodyParameter("code", code);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.FIND_USER_BY_EMAIL, params,
				new ProgressRequestCallback<FindUserResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(FindUserResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result
											.getFindUserNameVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 根据手机找回密码(Token)
	 * **/

	public void findPswByPhone(final Context context, String phone, String code,
			String smsSessionId, String username,
			final OnRequestListener<ResetPswTokenVerify> listener) {
		// Same fields as findUserByPhone plus "username"; the result is unwrapped to
		// ResetPswTokenVerify for a later resetPassword launch.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("code", code);
		params.addBodyParameter("sms_session_id", smsSessionId);
		params.addBodyParameter("username", username);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.FIND_PSW_BY_PHONE, params,
				new ProgressRequestCallback<ResetPswResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(ResetPswResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result
											.getResetPswTokenVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}

	/**
	 * 根据邮箱找回密码(Token)
	 * **/
	public void findPswByEmail(final Context context, String email, String code,
			String username,
			final OnRequestListener<ResetPswTokenVerify> listener) {
		// The email counterpart of findPswByPhone: email, code and username, with the same
		// unwrapped ResetPswTokenVerify result.
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		params.addBodyParameter("code", code);
		params.addBodyParameter("username", username);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.FIND_PSW_BY_EMAIL, params,
				new ProgressRequestCallback<ResetPswResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(ResetPswResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result
											.getResetPswTokenVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}
	/**
	 * 根据username获取绑定信息
	 * 
	 * @param context
	 * @param username
	 * @param listener
	 */
	public void getBind(final Context context, String username,
			final OnRequestListener<UserBindVerify> listener) {
		// The listener receives the UserBindVerify object from CheckBindResponse, not the whole
		// response.
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GET_BIND, params,
				new ProgressRequestCallback<CheckBindResponse>(context, Tools
						.getString(context, "gtako_detecting")) {
					@Override
					public void onSuccess(CheckBindResponse result) {
						super.onSuccess(result);
						if (result == null) {
							ToastUtils.show(context, Tools.getString(context,
									"gtako_data_exception"));
						} else {
							if (result.isSuccess()) {
								if (listener != null)
									listener.onSuccess(result
											.getUserBindVerify());
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}
				});
	}


	/**
	 * Unlike getBind, the listener here receives the whole CheckBindResponse, and both null
	 * responses and transport errors are reported to it.
	 */
	public void getBindByAccount(final Context context,
			final OnRequestListener<CheckBindResponse> listener) {
		RequestParams params = new RequestParams();
		// The account is the "uuid" preference stored earlier; if it was never saved, whatever
		// PreferenceTools returns for a missing key is sent.
		String uuid = PreferenceTools.getString(context, "uuid");
		params.addBodyParameter("account", uuid);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, H.GET_BIND_BY_ACCOUNT, params,
				new ProgressRequestCallback<CheckBindResponse>(context, false) {
					@Override
					public void onSuccess(CheckBindResponse result) {
						super.onSuccess(result);
						// A null response becomes onFailed(500, "error") instead of the toast that
						// the other methods show.
						if (result == null) {
							if (listener != null)
								listener.onFailed(500, "error");
						} else {
							if (result.isSuccess()) {
								if (listener != null) {
									listener.onSuccess(result);
								}
							} else {
								if (listener != null)
									listener.onFailed(result.getStatus(),
											result.getDesc());
							}
						}
					}

					// This is the only callback in the class that overrides onFailure; in the
					// other methods a transport error reaches only the base class, and the
					// listener is not told.
					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						// Transport errors always report status 1 with the localized
						// "gtako_network_error" text, so callers can tell them apart from the 500
						// used for a null response.
						if (listener != null)
							listener.onFailed(1, Tools.getString(context,
									"gtako_network_error"));
					}
				});
	}

	
}
