/*
 * Runs the registration panel: the constructor places a RegisterLayout in the SDK activity and
 * wires its confirm button and its existing-account link. Confirm sends the account, password and
 * captcha to RegisterManager.registerAndLogin. On success the returned Session is stored and
 * reported as a login before the panel finishes, and on error code 16 the captcha is shown or
 * refreshed. The back target is read from RegisterManager once, at construction, and getBackModel
 * returns it.
 */
package com.elvano.sdk.gtarcade.ko.module.register;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.AuthInfo;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.User;
import com.elvano.sdk.gtarcade.ko.module.base.response.Session;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.register.view.RegisterLayout;

/**
 * 
 * @description: 注册面板
 */
public class RegisterModel extends BaseModel
{
	private String goToPage;
	private RegisterLayout mLayout;
	private String email;
	private String code;
	public RegisterModel(SdkActivity activity, Intent intent)
	{
		super();
		mSdkActivity = activity;
		email = intent.getStringExtra("event_guardian_email");
		code = intent.getStringExtra("event_guardian_email_code");
		// The panel has a fixed size of 330 by 310 dp and is centred vertically by the gravity set
		// on the next line.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
		params.gravity = Gravity.CENTER_VERTICAL;
		mLayout = new RegisterLayout(activity);
		mLayout.setTitleText(Tools.getString(mSdkActivity, "gtako_register"));
		// This is read only here, so a later change to RegisterManager's return page does not
		// change where this panel goes back to.
		goToPage = RegisterManager.getInstance().getRegisterReturnPage();
		mSdkActivity.setContentView(mLayout, params);
		mLayout.setBtnLayoutListener(mRegisterClickListener);
		mLayout.setBackVisibility(true);
		mLayout.setOnBottomLayoutListener(mBottomClickListener);
		mLayout.setFilter(12); 
	}

	private View.OnClickListener mBottomClickListener = new View.OnClickListener()
	{	
		@Override
		public void onClick(View v)
		{															
			// Switches to the login-way screen first, then closes this panel.
			LoginManager.getInstance().goToLoginWay(mSdkActivity);
			finish(mSdkActivity);
		}
	};
	private RegisterLayout.onButtonClickListener mRegisterClickListener = new RegisterLayout.onButtonClickListener()
	{
		@Override
		public void onClick(final String username, final String password, final String captchaCode, final String captchaKey)
		{
			// Registration starts only from this four-argument callback, which RegisterLayout
			// calls after validation passes and the captcha reports correct.
			RegisterManager.getInstance().registerAndLogin(mSdkActivity, username, password, captchaCode, captchaKey, new OnRequestListener<Session>()
			{
				@Override
				public void onSuccess(Session session)
				{
					// Order matters: the account and session are saved before loginSuccess
					// announces the AuthInfo, and the panel finishes only after every step. If a
					// DbException escapes a step, the earlier steps are not undone; login is
					// reported failed and the panel stays open.
					try
					{
						LoginManager.getInstance().saveAccount(session, new User(username), 1);
						LoginManager.getInstance().saveSession(mSdkActivity, session);
						GtaLog.i("注册+自动登录返回 loginTs : " + session.getLoginTs());
						LoginManager.getInstance().loginSuccess(new AuthInfo(1, session.getToken(), session.getUuid(), session.getLoginTs()));
						RegisterManager.getInstance().registerSuccess(mSdkActivity, "", username);
						// 检查登录后是否绑定了守护者
                        ForgotManager.getInstance().checkBindGuardian(mSdkActivity);
						isLogin(true);
						finish(mSdkActivity);
					} catch (DbException e)
					{
						LoginManager.getInstance().loginFailed();
						ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_login_failed"));
					}
				}

				@Override
				public void onFailed(int error, String message)
				{
					super.onFailed(error);
					// On 16 the captcha is displayed with this attempt's key, or refreshed if it
					// is already on screen; other codes only reach super.onFailed.
					if(error == 101)
					{
						
					} else if (error == 16)
					{
						mLayout.showCaptcha(captchaKey);
					}
				}
			});
		}
		@Override
		public void onClick(String username, String password)
		{
			
		}
	};

	@Override
	protected String getBackModel()
	{
		return goToPage;
	}
}
