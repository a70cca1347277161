/*
 * Builds the registration form view and validates it: createLayout stacks the account, password, a
 * password-strength row, a spacer, confirm-password, captcha, the confirm button and an
 * existing-account link inside a ScrollView. Typing in the password field swaps the spacer for the
 * strength row and updates its bar through Tools.pswLevel. The confirm button runs check() and
 * then calls an onButtonClickListener, so the owner receives only input that passed these rules.
 * showCaptcha and isCorrect give the owner access to the captcha.
 */
package com.elvano.sdk.gtarcade.ko.module.register.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;
import com.elvano.sdk.gtarcade.ko.common.view.PwdLevelView;

/**
 * @description: 注册View
 */
public class RegisterLayout extends ParentFrameLayout {
	private InputLayout mAccountLayout;
	private InputLayout mPswLayout;
	private InputLayout mPsw2Layout;
	private BtnLayout mBtnLayout;
	private TextView tvContent;
	/**
	 * This field is public, so owners can reach the captcha directly; isCorrect and showCaptcha
	 * also wrap it.
	 */
	public CaptchaLayout mCaptchaLayout;
	/**
	 * Only the two-argument constructor sets this flag; createLayout passes it to
	 * setShowTitleBack.
	 */
	private boolean showBack;
	private RelativeLayout mPwdLevelLayout;
	/**
	 * These params are shared with the password watcher, which sets their top margin to 0 once the
	 * password has text.
	 */
	private LinearLayout.LayoutParams mPsw2params;
	/**
	 * A 10 dp spacer that takes the strength row's place while the password field is empty.
	 */
	private View emptyBox;
	/**
	 * context
	 */
	public Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            context
	 */
	public RegisterLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            context
	 * @param showBack
	 *            showBack
	 */
	public RegisterLayout(Context context, boolean showBack) {
		super(context);
		this.context = context;
		this.showBack = showBack;
	}

	/**
	 * Creates the strength row for inputLayout and attaches a TextWatcher to that field. The
	 * watcher writes mPsw2params, emptyBox and mPwdLevelLayout, which createLayout assigns only
	 * after this method returns. This works because the watcher runs on later text changes, after
	 * createLayout has finished.
	 */
	private RelativeLayout createPwdLevelView(Context context,
	        final InputLayout inputLayout) {
		RelativeLayout.LayoutParams tvLeftParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView tvLeft = new TextView(context);
		tvLeft.setTextColor(0xFFFF9B00);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tvLeft.setPadding(LayoutUtils.dpToPx(context, 25),
		        LayoutUtils.dpToPx(context, 10), LayoutUtils.dpToPx(context, 10), 0);
		tvLeft.setText(Tools.getString(context, "gtako_password_strength"));
		// Ids 0x01 to 0x04 only serve as anchors for the RIGHT_OF and BELOW rules inside this
		// RelativeLayout: "weak" sits right of the label, "better" right of "weak", and the bar
		// right of the label and below "weak".
		tvLeft.setId(0x01);
		tvLeft.setLayoutParams(tvLeftParams);
		RelativeLayout.LayoutParams tvCenterParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView tvCenter = new TextView(context);
		tvCenter.setTextColor(0xFFFF9B00);
		tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tvCenter.setPadding(LayoutUtils.dpToPx(context, 20), 0,
		        0, 0);
		tvCenter.setText(Tools.getString(context, "gtako_weak"));
		tvCenter.setId(0x03);
		tvCenterParams.addRule(RelativeLayout.RIGHT_OF, 0x01);
		tvCenter.setLayoutParams(tvCenterParams);
		RelativeLayout.LayoutParams tvRightParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView tvRight = new TextView(context);
		tvRight.setTextColor(0xFFFF9B00);
		tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tvRight.setPadding(LayoutUtils.dpToPx(context, 93), 0,
		        0, 0);
		tvRight.setText(Tools.getString(context, "gtako_better"));
		tvRight.setId(0x02);
		tvRightParams.addRule(RelativeLayout.RIGHT_OF, 0x03);
		tvRight.setLayoutParams(tvRightParams);
		final PwdLevelView levelView = new PwdLevelView(context);
		RelativeLayout.LayoutParams progressparams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(
		                context, 6));
		progressparams.topMargin = LayoutUtils.dpToPx(context, 0);
		progressparams.addRule(RelativeLayout.RIGHT_OF, 0x01);
		progressparams.addRule(RelativeLayout.BELOW, 0x03);
		progressparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		levelView.setLayoutParams(progressparams);
		levelView.setId(0x04);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(rlParams);
		// The row starts hidden; the watcher below shows it for the first non-empty password.
		rl.setVisibility(View.GONE);
		rl.addView(tvLeft);
		rl.addView(tvCenter);
		rl.addView(tvRight);
		rl.addView(levelView);
		rl.setPadding(0,0,0,0);
		inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
			private String content;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			        int count) {
				// Reads the text through inputLayout rather than s, so the check sees the text as
				// InputLayout returns it.
				content = inputLayout.getText();
				if (!TextUtils.isEmpty(content)){
					// The margin stays 0 afterwards even if the field empties again; only the
					// spacer and the row swap back.
					mPsw2params.topMargin = 0;
					emptyBox.setVisibility(View.GONE);
					mPwdLevelLayout.setVisibility(View.VISIBLE);
					// Levels 0 to 3 map one to one onto the bar; any other return value leaves the
					// bar at its previous level.
					if (Tools.pswLevel(content) == 0) {
						levelView.setPwdLevel(0);
					} else if (Tools.pswLevel(content) == 1) {
						levelView.setPwdLevel(1);
					} else if (Tools.pswLevel(content) == 2) {
						levelView.setPwdLevel(2);
					} else if (Tools.pswLevel(content) == 3) {
						levelView.setPwdLevel(3);
					}
				} else {
					mPwdLevelLayout.setVisibility(View.GONE);
					emptyBox.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
			        int count, int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
			
			}
		});
		return rl;
	}

	/**
	 * 重写
	 * 
	 * @param context
	 *            context
	 * @param params
	 *            params
	 */
	@Override
	public View createLayout(Context context, String... params) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		mAccountLayout = new InputLayout(context, LayoutUtils.dpToPx(context, 1));
		mAccountLayout.setHint(Tools.getString(context, "gtako_register_four_twelve_digit"));
		mAccountLayout.setLeftLogo(context, "yz_ic_user", "yz_ic_user_checked");
		mAccountLayout.setXingVisbility();
		
		mPswLayout = new InputLayout(context, LayoutUtils.dpToPx(context, 10));
		mPswLayout.setHint(Tools.getString(context, "gtako_register_eight_sixteen_digit"));
		mPswLayout.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
		mPswLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPswLayout.setXingVisbility();
		mPswLayout.setEditFilters(16);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
		        .WRAP_CONTENT);
		layoutParams.topMargin = LayoutUtils.dpToPx(context, 2);
		mPwdLevelLayout = createPwdLevelView(context, mPswLayout);
		LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LayoutParams
		        .MATCH_PARENT, LayoutUtils.dpToPx(context, 10));
		emptyBox = new View(context);
		emptyBox.setLayoutParams(emptyParams);
		mPsw2params = new LinearLayout.LayoutParams(
		        LayoutUtils.dpToPx(context, 280), LayoutUtils.dpToPx(context, 40));
		mPsw2Layout = new InputLayout(context);
		mPsw2Layout.setHint(Tools.getString(context, "gtako_register_confirm_password"));
		mPsw2Layout.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
		mPsw2Layout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPsw2Layout.setXingVisbility();
		LinearLayout.LayoutParams captchaparams = new LinearLayout.LayoutParams(
		        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		captchaparams.width = LayoutUtils.dpToPx(context, 280);
		captchaparams.height = LayoutUtils.dpToPx(context, 60);
		// Replaces the 2 dp margin set earlier; the strength row is added with these params, so it
		// ends up with no top margin.
		layoutParams.topMargin = LayoutUtils.dpToPx(context, 0);
		mCaptchaLayout = new CaptchaLayout(context);
		mCaptchaLayout.setXingVisbility();
		mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
		mBtnLayout = new BtnLayout(context);
		mBtnLayout.setLeftText(Tools.getString(context, "gtako_login_register"));
		mBtnLayout.setLeftTextColor(0xFFFF9B00);
		mBtnLayout.setRightText(Tools.getString(context, "gtako_login"));
		mBtnLayout.setVisible(false, true);
		// This second setRightText call replaces the login text, so the button shows the confirm
		// string.
		mBtnLayout.setRightText(Tools.getString(context, "gtako_account_confirm"));
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.WRAP_CONTENT);
		btnParams.topMargin = LayoutUtils.dpToPx(context, 18);
		tvContent = new TextView(context);
		tvContent.setText(Tools.getString(context, "gtako_existing_account"));
		tvContent.setTextColor(0xFFFF9B00);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LinearLayout.LayoutParams tvContentparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvContentparams.topMargin = LayoutUtils.dpToPx(context, 14);
		
		// The strength row and the spacer are added back to back between the password and confirm
		// fields, and only one of them is visible at a time.
		layout.addView(mAccountLayout);
		layout.addView(mPswLayout);
		layout.addView(mPwdLevelLayout,layoutParams);
		layout.addView(emptyBox,emptyParams);
		layout.addView(mPsw2Layout,mPsw2params);
		layout.addView(mCaptchaLayout,captchaparams);
		layout.addView(mBtnLayout,btnParams);
		layout.addView(tvContent, tvContentparams);
		// Wrapping the form in a ScrollView lets it scroll when its container is shorter than the
		// content.
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		scrollView.setVerticalScrollBarEnabled(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		setShowTitleBack(showBack);
		return scrollView;
	}

	/**
	 * 注册点击回调
	 * 
	 * 
	 */
	public interface onButtonClickListener {
		/**
		 * 账号密码点击回调
		 * 
		 * @param username
		 *            username
		 * @param password
		 *            password
		 */
		public void onClick(final String username, final String password);

		/**
		 * 带验证码的点击回调
		 * 
		 * @param username
		 *            username
		 * @param password
		 *            password
		 * @param captcha
		 *            captcha
		 * @param captchaKey
		 *            captchaKey
		 */
		public void onClick(final String username, final String password, final String captcha, final String captchaKey);
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 *            listener
	 */
	public void setBtnLayoutListener(final onButtonClickListener listener) {
		// After the keyboard is hidden and check() passes, the listener always gets the
		// two-argument call first. The four-argument call with the captcha text and key follows
		// only when isCorrect() returns true. With a null listener the validation toasts still
		// appear, but no callback is made.
		mBtnLayout.setRightButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (!check())
					return;
				if (listener != null) {
					// The account and password are trimmed here, while the captcha text is passed
					// exactly as its layout returns it.
					listener.onClick(mAccountLayout.getText().trim(),
					        mPswLayout.getText().trim());
					if (!isCorrect())
						return;
					listener.onClick(mAccountLayout.getText().trim(),
					        mPswLayout.getText().trim(), mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
				}
			}
		});
	}

	/**
	 * 获取密码
	 * 
	 * @return String
	 */
	public String getPassword() {
		return mPswLayout.getText().trim();
	}

	/**
	 * 校验
	 * 
	 * @return false :fail
	 */
	public boolean check() {
		// Rules run in order and only the first failure is toasted. The account must be present
		// and at least 4 chars, and the password present and at least 8. Tools.hasForbiddenChar must
		// be false, Tools.pswLevel must not be 0, and confirm must equal the password.
		if (mAccountLayout.getEditText().length() <= 0) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_login_input_account"));
			return false;
		} else if (mAccountLayout.getEditText().length() < 4) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_account_4_to_12_only"));
			return false;
		} else if (mPswLayout.getEditText().length() <= 0) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_input_password_certification"));
			return false;
		} else if (mPswLayout.getEditText().length() < 8) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_password_8_to_16_only"));
			return false;
		} else if (Tools.hasForbiddenChar(mPswLayout.getText())) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_wrong_password_format"));
			return false;
		} else if (Tools.pswLevel(mPswLayout.getText()) == 0) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_wrong_password_format"));
			return false;
		} else if (!(mPswLayout.getText().equals(mPsw2Layout.getText()))) {
			ToastUtils.show(getContext(), Tools.getString(getContext(), "gtako_check_password_different"));
			return false;
		}
		return true;
	}

	/**
	 * 设置已有账号登录按钮
	 * 
	 * @param visibility
	 *            visibility
	 */
	public void setTvContentVisibility(boolean visibility) {
		// GONE is used rather than INVISIBLE, so hiding the link also frees its space at the
		// bottom of the form.
		tvContent.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置已有账号登录按钮点击事件
	 * 
	 * @param onClickListener
	 *            onClickListener
	 */
	public void setOnBottomLayoutListener(OnClickListener onClickListener) {
		// Clicks on the existing-account text go straight to this listener, with no validation.
		tvContent.setOnClickListener(onClickListener);
	}

	/**
	 * 设置账号文本
	 * @param account account
	 */
	public void setAccountText(final String account) {
		mAccountLayout.setText(account);
	}

	/**
	 * 设置账号输入框是否可获取焦点
	 * @param focusable focusable
	 */
	public void setAccountFocusable(final Boolean focusable) {
		mAccountLayout.setEditFocusable(focusable);
	}

	/**
	 * 验证码是否正确
	 * @return true false
	 */
	public Boolean isCorrect() {
		// Delegates to the captcha view; setBtnLayoutListener uses the result to decide whether
		// the four-argument callback runs.
		return mCaptchaLayout.isCorrect();
	}

	/**
	 * 显示验证码，已显示时刷新
	 * @param captchaKey captchaKey
	 */
	public void showCaptcha(final String captchaKey) {
		// isShown is false when the captcha or any of its ancestors is not visible. In that case
		// the captcha is shown with captchaKey; otherwise it is refreshed and the new key is not
		// used.
		if (!mCaptchaLayout.isShown()) {
			mCaptchaLayout.show(captchaKey);
		} else {
			mCaptchaLayout.refresh();
		}
	}

	/**
	 * 设置账号输入过滤
	 * @param filter filter
	 */
	public void setFilter(int filter) {
		// Applies the value to the account field only; the password field's own filter value is
		// set in createLayout.
		mAccountLayout.setEditFilters(filter);
	}
}
