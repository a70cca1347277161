/*
 * Builds the password-recovery screen. It has a two-tab row that switches between an email form
 * and a phone/SMS form, and each form holds an address input, a code input with a request button,
 * a confirm button and a tips line. createLayout must run first, because it creates every child
 * view and stores the context that the listener setters, validators and tab switching all use.
 * Callers attach callbacks through the set...Listener methods, which check the current input and
 * pass its trimmed text on only when the check passes. selectBoxLeft keeps one form visible and
 * moves the highlight between the tabs, while showEmailOnly and showPhoneOnly hide the tabs and
 * fix a single form.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.OnMagicTextClickListener;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.MagicTipsView;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

public class ForgotPasswordLayout extends ParentFrameLayout {
	/**
	 * The two forms share one parent. createLayout, selectBoxLeft, showEmailOnly and showPhoneOnly
	 * each leave one form VISIBLE and the other GONE.
	 */
	private LinearLayout fragmentEmailLayout, fragmentSMSLayout;
	private InputLayout mEmailLayout, mCodeLayoutE, mSMSLayout, mCodeLayoutS;
	private BtnLayout mBtnLayoutEmail, mBtnLayoutSMS;
	private LinearLayout textLeftButton, textRightButton;
	private MagicTipsView tipsEmailLayout, tipsSMSLayout;
	private RelativeLayout mSelectLayout;
	private TextView emailTextView, SMSTextView;
	/**
	 * These are the underline bars under the tabs. The selected tab's bar is VISIBLE and the
	 * other's is INVISIBLE.
	 */
	private LinearLayout emailLine, SMSLine;
	/**
	 * Stays null until createLayout runs, so every method that reads it must be called after
	 * createLayout.
	 */
	private Context context;
	/**
	 * These sizes are in dp and are converted with LayoutUtils.dpToPx where used. selectBoxHeight
	 * sets the height of the tab row.
	 */
	private final int selectBoxHeight = 33,buttonMarginTop=30,inputMarginTop=10,selectMarginBottom=8;

	public ForgotPasswordLayout(Context context) {
		super(context);
	}

	@Override
	public View createLayout(Context context, String... objArgs) {
		// Stored here, not in the constructor, and read later by the click handlers and the
		// validators.
		this.context = context;
		setTitleText(Tools.getString(context, "gtako_retrieving_password"));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		mSelectLayout = createSelectLayout(context);
		LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, selectBoxHeight));
		
		fragmentEmailLayout = createFragmentEmail(context);
		fragmentEmailLayout.setOrientation(LinearLayout.VERTICAL);
		fragmentEmailLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		fragmentSMSLayout = createFragmentSMS(context);
		fragmentSMSLayout.setOrientation(LinearLayout.VERTICAL);
		fragmentSMSLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The SMS form starts GONE, so the email tab is the default. This matches
		// createEmailButton being called with selected=true and createSMSButton with false.
		fragmentSMSLayout.setVisibility(View.GONE);

		// The tab row goes first; because one form is GONE, the visible form sits directly under
		// the tabs.
		layout.addView(mSelectLayout, selectParams);
		layout.addView(fragmentEmailLayout);
		layout.addView(fragmentSMSLayout);

		return layout;
	}

	private LinearLayout createFragmentEmail(Context context) {
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 280),
				LayoutUtils.dpToPx(context, 40));
		inputParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);

		mEmailLayout = new InputLayout(context);
		mEmailLayout.setHint(Tools.getString(context, "gtako_been_certified_email"));
		// The length filter caps the email at 50 characters. setFilters sets the EditText's whole
		// filter array, replacing any filters it had.
		InputFilter[] filters = { new InputFilter.LengthFilter(50) };
		mEmailLayout.getEditText().setFilters(filters);
		mEmailLayout.setLeftLogo(context, "yz_ic_email", "yz_ic_email_pressed");
		LinearLayout.LayoutParams magicParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		magicParams.topMargin = LayoutUtils.dpToPx(context, 20);
		tipsEmailLayout = new MagicTipsView(context, Tools.getString(context, "gtako_retrieving_email_phone"), 16, 12,
				0xFF808080, 0xFFFF9B00, false);

		LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 280),
				LayoutUtils.dpToPx(context, 40));
		codeParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);

		mCodeLayoutE = new InputLayout(context);
		mCodeLayoutE.setHint(Tools.getString(context, "gtako_retrieving_input_captcha"));
		mCodeLayoutE.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
		mCodeLayoutE.setButtonText(Tools.getString(context, "gtako_retrieving_acquire_captcha"));

		mBtnLayoutEmail = new BtnLayout(context);
		mBtnLayoutEmail.setLeftText(Tools.getString(context, "gtako_login_register"));
		mBtnLayoutEmail.setLeftTextColor(0xFFFF9B00);
		mBtnLayoutEmail.setRightText(Tools.getString(context, "gtako_login"));
		mBtnLayoutEmail.setVisible(false, true);
		mBtnLayoutEmail.setRightText(Tools.getString(context, "gtako_affirm"));
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, buttonMarginTop);
		// Views stack in the order added: address, code, confirm button, then tips. This holds
		// even though the tips params were built earlier.
		layout.addView(mEmailLayout, inputParams);
		layout.addView(mCodeLayoutE, codeParams);
		layout.addView(mBtnLayoutEmail,btnLayoutParams);
		layout.addView(tipsEmailLayout, magicParams);

		return layout;
	}

	private LinearLayout createFragmentSMS(Context context) {
		final LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 280),
				LayoutUtils.dpToPx(context, 40));
		inputParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);

		mSMSLayout = new InputLayout(context);
		mSMSLayout.setEditFilters(11);
		mSMSLayout.setHint(Tools.getString(context, "gtako_been_certified_phone"));
		mSMSLayout.setLeftLogo(context, "yz_ic_phone", "yz_ic_phone_pressed");
		// TYPE_CLASS_PHONE makes the soft keyboard show a phone keypad for this field.
		mSMSLayout.setInputType(InputType.TYPE_CLASS_PHONE);

		LinearLayout.LayoutParams magicParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		magicParams.topMargin = LayoutUtils.dpToPx(context, 20);
		tipsSMSLayout = new MagicTipsView(context, Tools.getString(context, "gtako_retrieving_email_phone"), 16, 12,
				0xFF808080, 0xFFFF9B00, false);

		LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 280),
				LayoutUtils.dpToPx(context, 40));
		codeParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);

		mCodeLayoutS = new InputLayout(context);
		mCodeLayoutS.setHint(Tools.getString(context, "gtako_retrieving_input_captcha"));
		mCodeLayoutS.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
		mCodeLayoutS.setButtonText(Tools.getString(context, "gtako_retrieving_acquire_captcha"));

		mBtnLayoutSMS = new BtnLayout(context);
		mBtnLayoutSMS.setLeftText(Tools.getString(context, "gtako_login_register"));
		mBtnLayoutSMS.setLeftTextColor(0xFFFF9B00);
		mBtnLayoutSMS.setRightText(Tools.getString(context, "gtako_login"));
		mBtnLayoutSMS.setVisible(false, true);
		mBtnLayoutSMS.setRightText(Tools.getString(context, "gtako_affirm"));
		// Until setSMSClickListener is called, tapping confirm on the SMS form only reveals the
		// tips line; the email form gets no such default.
		mBtnLayoutSMS.setRightButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsSMSLayout.setVisibility(View.VISIBLE);
			}
		});
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, buttonMarginTop);
		layout.addView(mSMSLayout, inputParams);
		layout.addView(mCodeLayoutS, codeParams);
		layout.addView(mBtnLayoutSMS,btnLayoutParams);
		layout.addView(tipsSMSLayout, magicParams);

		return layout;
	}

	/**
	 * 创建选择框
	 */
	private RelativeLayout createSelectLayout(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams leftButton = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 165),
				LayoutParams.WRAP_CONTENT);
		// Each tab is 165dp wide. The left one keeps the default left alignment and the right one
		// is pinned with ALIGN_PARENT_RIGHT. Both use ALIGN_PARENT_BOTTOM so their underline bars
		// sit on the divider.
		leftButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textLeftButton = createEmailButton(context, Tools.getString(context, "gtako_email_retrieving"), true);
		// This replaces the listener set inside createEmailButton; both call selectBoxLeft(true),
		// so a tap selects the email tab either way.
		textLeftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBoxLeft(true);
			}
		});
		layout.addView(textLeftButton, leftButton);

		RelativeLayout.LayoutParams rightButton = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 165),
				LayoutParams.WRAP_CONTENT);
		rightButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textRightButton = createSMSButton(context, Tools.getString(context, "gtako_message_retrieving"), false);
		layout.addView(textRightButton, rightButton);

		// A full-width 0.5dp divider, added last so it draws on top of the bottom edge of both
		// tabs.
		View line = createLineView(context);
		layout.addView(line);

		return layout;
	}

	/**
	 * 创建邮箱选项
	 */
	private LinearLayout createEmailButton(Context context, String info, Boolean selected) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = LayoutUtils.dpToPx(context, selectMarginBottom);

		emailTextView = new TextView(context);
		emailTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		emailTextView.setText(info);
		emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		emailTextView.setTextColor(0xFFF79B00);
		
		// The bar is 100dp by 2dp. The leftMargin assigned after setLayoutParams still applies
		// because the view keeps this same params object.
		LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 100),LayoutUtils.dpToPx(context, 2));
		emailLine = createSelectLineView(context);
		emailLine.setLayoutParams(lineViewParams);
		lineViewParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		// INVISIBLE rather than GONE keeps the bar's 2dp of space, so both tabs stay the same
		// height.
		if (!selected) {
			emailLine.setVisibility(View.INVISIBLE);
		}

		layout.addView(emailTextView, textParams);
		layout.addView(emailLine);

		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBoxLeft(true);
			}
		});
		return layout;
	}

	/**
	 * 创建短信选项
	 */
	private LinearLayout createSMSButton(Context context, String info, Boolean selected) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = LayoutUtils.dpToPx(context, selectMarginBottom);
		SMSTextView = new TextView(context);
		SMSTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		SMSTextView.setText(info);
		SMSTextView.setTextColor(0xFF333333);
		SMSTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

		LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 100),LayoutUtils.dpToPx(context, 2));
		SMSLine = createSelectLineView(context);
		SMSLine.setLayoutParams(lineViewParams);
		lineViewParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		if (!selected) {
			SMSLine.setVisibility(View.INVISIBLE);
		}

		layout.addView(SMSTextView, textParams);
		layout.addView(SMSLine);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the SMS tab passes false, which shows the SMS form and moves the
				// highlight to it.
				selectBoxLeft(false);
			}
		});
		return layout;
	}

	/**
	 * 创建线
	 */
	private View createLineView(Context context) {
		View view = new View(context);
		view.setBackgroundColor(0xFFD7D7D7);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutUtils.dpToPx(context, 0.5f));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setLayoutParams(params);

		return view;
	}

	/**
	 * A bare LinearLayout used only as a colored bar; its size comes from the params the caller
	 * sets.
	 */
	private LinearLayout createSelectLineView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(0xFFFFBF5C);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		return layout;
	}

	public void setEmailClickListener(final onEmailSubmitClickListener listener) {
		mBtnLayoutEmail.setRightButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkEmailAll(mEmailLayout.getText(), mCodeLayoutE.getText())) {
					listener.onClick(mEmailLayout.getText().trim(), mCodeLayoutE.getText().trim());
				}
			}
		});
	}

	/**
	 * The code-request button checks only the email field and ignores the code field.
	 */
	public void setEmailSendClickListener(final onSendClickListener listener) {
		mCodeLayoutE.setButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkEmail(mEmailLayout.getText())) {
					listener.onClick(mEmailLayout.getText().trim());
				}
			}
		});
	}

	/**
	 * This works like the email version but checks the phone and code fields, and its listener
	 * replaces the default tips-revealing action set in createFragmentSMS.
	 */
	public void setSMSClickListener(final onSMSSubmitClickListener listener) {
		mBtnLayoutSMS.setRightButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkPhoneAll(mSMSLayout.getText(), mCodeLayoutS.getText())) {
					listener.onClick(mSMSLayout.getText().trim(), mCodeLayoutS.getText().trim());
				}
			}
		});
	}

	public void setSMSSendClickListener(final onSendClickListener listener) {
		mCodeLayoutS.setButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkPhone(mSMSLayout.getText())) {
					listener.onClick(mSMSLayout.getText().trim());
				}
			}
		});
	}

	/**
	 * The parameter is a boxed Boolean, so passing null throws on unboxing. It never touches
	 * mSelectLayout, so after showEmailOnly or showPhoneOnly the tabs stay hidden.
	 */
	public void selectBoxLeft(Boolean emailSelected) {
		if (emailSelected) {
			emailTextView.setTextColor(0xFFF79B00);
			SMSTextView.setTextColor(0xFF333333);
			emailLine.setVisibility(View.VISIBLE);
			SMSLine.setVisibility(View.INVISIBLE);
			fragmentEmailLayout.setVisibility(View.VISIBLE);
			fragmentSMSLayout.setVisibility(View.GONE);
		} else {
			emailTextView.setTextColor(0xFF333333);
			SMSTextView.setTextColor(0xFFF79B00);
			emailLine.setVisibility(View.INVISIBLE);
			SMSLine.setVisibility(View.VISIBLE);
			fragmentEmailLayout.setVisibility(View.GONE);
			fragmentSMSLayout.setVisibility(View.VISIBLE);
		}
	}

	public boolean checkEmail(String input) {
		return Tools.isEmailLegitimate(context, input);
	}

	public boolean checkPhone(String input) {
		return Tools.isPhone(context, input);
	}

	/**
	 * Short-circuits: with an invalid email, isCodeLegitimate is never called, so only the email
	 * is judged.
	 */
	public boolean checkEmailAll(String email, String code) {
		if (!Tools.isEmailLegitimate(context, email)) {
			return false;
		}
		return Tools.isCodeLegitimate(context, code);
	}

	public boolean checkPhoneAll(String phone, String code) {
		if (!Tools.isPhone(context, phone)) {
			return false;
		}
		return Tools.isCodeLegitimate(context, code);
	}

	/**
	 * Hides the tab row so the user cannot switch, and retitles the screen to match the single
	 * form.
	 */
	public void showEmailOnly() {
		setTitleText(Tools.getString(context, "gtako_email_retrieving"));
		mSelectLayout.setVisibility(View.GONE);
		fragmentEmailLayout.setVisibility(View.VISIBLE);
		fragmentSMSLayout.setVisibility(View.GONE);
	}

	public void showPhoneOnly() {
		setTitleText(Tools.getString(context, "gtako_message_retrieving"));
		mSelectLayout.setVisibility(View.GONE);
		fragmentEmailLayout.setVisibility(View.GONE);
		fragmentSMSLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The parameter named name carries the email address; in onSMSSubmitClickListener and
	 * onSendClickListener it carries the email or the phone number.
	 */
	public interface onEmailSubmitClickListener {
		void onClick(String name, String code);
	}

	public interface onSMSSubmitClickListener {
		void onClick(String name, String code);
	}

	public interface onSendClickListener {
		void onClick(String name);
	}

	/**
	 * style and time are passed unchanged to the email code field's button; their meaning belongs
	 * to InputLayout.
	 */
	public void setEmailButtonStyle(int style, int time) {
		mCodeLayoutE.setButtonStyle(style, time);
	}

	/**
	 * Returns the email form's code-request button, not its confirm button.
	 */
	public Button getEmailButton() {
		return mCodeLayoutE.getRightButton();
	}

	public void setSmsButtonStyle(int style, int time) {
		mCodeLayoutS.setButtonStyle(style, time);
	}

	public void setOnEmailTipsTextClickLister(OnMagicTextClickListener mOnMagicTextClickListener) {
		tipsEmailLayout.setOnMagicClickListener(mOnMagicTextClickListener);
	}
	/**
	 * Link taps in the SMS form's tips line go to this listener; call it after createLayout.
	 */
	public void setOnSMSTipsTextClickLister(OnMagicTextClickListener mOnMagicTextClickListener) {
		tipsSMSLayout.setOnMagicClickListener(mOnMagicTextClickListener);
	}

}
