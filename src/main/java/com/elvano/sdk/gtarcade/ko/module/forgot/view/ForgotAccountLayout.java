/*
 * Builds an account-recovery screen with two tabs, email and SMS. Each tab's form holds an account
 * input, a hidden tips view, a captcha input with a side button, and a confirm button.
 * createLayout builds and stores every view field, and the public methods below dereference those
 * fields, so it must run before any of them. Tapping either tab calls selectBoxLeft, which swaps
 * the highlight colour, the underline and the visible form. Each submit or send handler hides the
 * keyboard and validates the raw text through Tools; only if that passes does it hand trimmed text
 * to the caller's listener.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot.view;

import android.content.Context;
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

public class ForgotAccountLayout extends ParentFrameLayout {

	/**
	 * Only one of the two forms is shown at a time; selectBoxLeft sets one VISIBLE and the other
	 * GONE.
	 */
	private LinearLayout fragmentEmailLayout;
	private LinearLayout fragmentSMSLayout;
	/**
	 * Both tips views start GONE and change only through showSMSTips, showEmailTips or the SMS
	 * confirm button's default listener.
	 */
	private MagicTipsView tipsSMSLayout;
	private MagicTipsView tipsEmailLayout;

	private BtnLayout mBtnLayoutEmail;
	private BtnLayout mBtnLayoutSMS;

	private InputLayout mEmailLayout;
	/**
	 * Input whose side button is wired by setEmailSendClickListener and styled by
	 * setEmailButtonStyle; mCodeLayoutS plays the same part for the SMS form.
	 */
	private InputLayout mCodeLayoutE;
	private InputLayout mSMSLayout;
	private InputLayout mCodeLayoutS;

	private TextView emailTextView;
	private TextView SMSTextView;

	private LinearLayout textLeftButton;
	private LinearLayout textRightButton;

	private LinearLayout emailLine;
	private LinearLayout SMSLine;

	/**
	 * Saved by createLayout and read later inside click handlers for hiding the keyboard and for
	 * the Tools validators.
	 */
	private Context context;

	/**
	 * Sizes in dp, converted to pixels with LayoutUtils.dpToPx at each use.
	 */
	private final int selectBoxHeight = 33;
	private final int buttonMarginTop = 30;
	private final int inputMarginTop = 10;
	private final int selectMarginBottom = 8;

	public ForgotAccountLayout(Context context) {
		super(context);
		
	}

	@Override
	public View createLayout(Context context, String... params) {
		// Stored first because every handler and validator later reads this field instead of a
		// parameter.
		this.context = context;
		setTitleText(Tools.getString(context, "gtako_retrieving_account"));

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// The tab header sits in a row fixed at 33dp high.
		RelativeLayout box = createSelectLayout(context);
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, selectBoxHeight));

		fragmentEmailLayout = createFragmentEmail(context);
		fragmentEmailLayout.setOrientation(LinearLayout.VERTICAL);
		fragmentEmailLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		fragmentSMSLayout = createFragmentSMS(context);
		fragmentSMSLayout.setOrientation(LinearLayout.VERTICAL);
		fragmentSMSLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The SMS form starts GONE, matching the header, where the email tab is built selected
		// (true) and the SMS tab unselected (false).
		fragmentSMSLayout.setVisibility(View.GONE);

		// Add order sets the vertical order: header, then email form, then SMS form; a GONE form
		// takes no space.
		mainLayout.addView(box, boxParams);
		mainLayout.addView(fragmentEmailLayout);
		mainLayout.addView(fragmentSMSLayout);

		return mainLayout;
	}

	private LinearLayout createFragmentEmail(Context context) {

		LinearLayout fl = new LinearLayout(context);

		/*
		 * Email
		 */
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 280), LayoutUtils.dpToPx(
						context, 40));
		// Each input is 280dp by 40dp with a 10dp gap above it; the code inputs below use the same
		// sizes.
		inputParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);

		mEmailLayout = new InputLayout(context);
		mEmailLayout.setHint(Tools.getString(context,
				"gtako_been_certified_email"));
		mEmailLayout.setLeftLogo(context, "yz_ic_email", "yz_ic_email_pressed");

		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		tipsEmailLayout = new MagicTipsView(context,
				Tools.getString(context, "gtako_not_certification_email"),
				16, inputMarginTop);
		// Hidden until a caller passes true to showEmailTips.
		tipsEmailLayout.setVisibility(View.GONE);

		/*
		 * code
		 */
		LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 280), LayoutUtils.dpToPx(
						context, 40));
		codeParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);
		mCodeLayoutE = new InputLayout(context);
		mCodeLayoutE.setHint(Tools.getString(context,
				"gtako_retrieving_input_captcha"));
		mCodeLayoutE.setLeftLogo(context, "yz_ic_password",
				"yz_ic_password_checked");
		mCodeLayoutE.setButtonText(Tools.getString(context,
				"gtako_retrieving_acquire_captcha"));

		/*
		 * login button
		 */
		mBtnLayoutEmail = new BtnLayout(context);
		mBtnLayoutEmail.setLeftText(Tools.getString(context,
				"gtako_login_register"));
		mBtnLayoutEmail.setLeftTextColor(0xFFFF9B00);
		mBtnLayoutEmail.setRightText(Tools.getString(context, "gtako_login"));
		// Both right-text calls run in order, so the label shown is the one set last.
		mBtnLayoutEmail.setVisible(false, true);
		mBtnLayoutEmail.setRightText(Tools.getString(context,
				"gtako_affirm"));
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayout.topMargin = LayoutUtils.dpToPx(context,
				buttonMarginTop);

		fl.addView(mEmailLayout, inputParams);
		fl.addView(tipsEmailLayout, tipsParams);
		fl.addView(mCodeLayoutE, codeParams);
		fl.addView(mBtnLayoutEmail, btnLayout);

		return fl;
	}

	private LinearLayout createFragmentSMS(Context context) {
		LinearLayout fl = new LinearLayout(context);

		/*
		 * SMS
		 */
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 280), LayoutUtils.dpToPx(
						context, 40));
		inputParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);

		mSMSLayout = new InputLayout(context);
		mSMSLayout.setHint(Tools.getString(context,
				"gtako_been_certified_phone"));
		mSMSLayout.setEditFilters(11);
		// Phone input type, so the soft keyboard opens as a phone keypad.
		mSMSLayout.setInputType(InputType.TYPE_CLASS_PHONE);
		mSMSLayout.setLeftLogo(context, "yz_ic_phone", "yz_ic_phone_pressed");

		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		tipsSMSLayout = new MagicTipsView(context,
				Tools.getString(context, "gtako_not_certification_phone"),
				16, inputMarginTop);
		tipsSMSLayout.setVisibility(View.GONE);

		/*
		 * code
		 */
		LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 280), LayoutUtils.dpToPx(
						context, 40));
		codeParams.topMargin = LayoutUtils.dpToPx(context, inputMarginTop);
		mCodeLayoutS = new InputLayout(context);
		mCodeLayoutS.setHint(Tools.getString(context,
				"gtako_retrieving_input_captcha"));
		mCodeLayoutS.setLeftLogo(context, "yz_ic_password",
				"yz_ic_password_checked");
		mCodeLayoutS.setButtonText(Tools.getString(context,
				"gtako_retrieving_acquire_captcha"));

		/*
		 * login button
		 */
		mBtnLayoutSMS = new BtnLayout(context);
		mBtnLayoutSMS.setLeftText(Tools
				.getString(context, "gtako_login_register"));
		mBtnLayoutSMS.setLeftTextColor(0xFFFF9B00);
		mBtnLayoutSMS.setRightText(Tools.getString(context, "gtako_login"));
		mBtnLayoutSMS.setVisible(false, true);
		mBtnLayoutSMS.setRightText(Tools.getString(context,
				"gtako_affirm"));
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayout.topMargin = LayoutUtils.dpToPx(context,
				buttonMarginTop);

		// Default handler: tapping confirm on the SMS form reveals the SMS tips. The email form's
		// confirm button gets no such default.
		mBtnLayoutSMS.setRightButtonListener(new View.OnClickListener() {
			public void onClick(View v) {
				tipsSMSLayout.setVisibility(View.VISIBLE);
			}
		});

		fl.addView(mSMSLayout, inputParams);
		fl.addView(tipsSMSLayout, tipsParams);
		fl.addView(mCodeLayoutS, codeParams);
		fl.addView(mBtnLayoutSMS, btnLayout);
		return fl;
	}

	/**
	 * Builds a 0.5dp light grey divider pinned to the bottom of the header's RelativeLayout;
	 * dpToPx takes a float here.
	 */
	private View createLineView(Context context) {
		View v = new View(context);
		v.setBackgroundColor(0xFFD7D7D7);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 0.5f));
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		v.setLayoutParams(p);
		return v;

	}

	/**
	 * Lays out two 165dp tab areas along the header's bottom edge, one at the left and one at the
	 * right. The divider is added last, so it is drawn over both.
	 */
	private RelativeLayout createSelectLayout(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);

		/*
		 * Left button
		 */
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 165),
				LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textLeftButton = createEmailButton(
				context,
				Tools.getString(context, "gtako_email_retrieving"),
				true);
		// An Android view keeps a single OnClickListener, so this replaces the one
		// createEmailButton set; both call selectBoxLeft(true), so behaviour stays the same.
		textLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBoxLeft(true);
			}
		});
		relativeLayout.addView(textLeftButton, leftParams);

		/*
		 * Right button
		 */
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 165),
				LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Passed false, so the SMS underline starts INVISIBLE; its own listener selects the SMS
		// tab.
		textRightButton = createSMSButton(context, Tools.getString(context, "gtako_message_retrieving"), false);
		relativeLayout.addView(textRightButton, rightParams);

		/*
		 * Divider line
		 */
		relativeLayout.addView(createLineView(context));

		return relativeLayout;
	}

	/**
	 * Builds one tab as a vertical stack: 17sp orange text with an 8dp bottom margin over a 100dp
	 * by 2dp underline indented 30dp. It also assigns emailTextView and emailLine, which
	 * selectBoxLeft recolours and toggles later. onOff only sets the underline's starting
	 * visibility; a null value would throw when unboxed.
	 */
	private LinearLayout createEmailButton(Context context, String text,
			Boolean onOff) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = LayoutUtils.dpToPx(context,
				selectMarginBottom);

		/*
		 * Text
		 */
		emailTextView = new TextView(context);
		emailTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		emailTextView.setText(text);
		emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		emailTextView.setTextColor(0xFFF79B00);

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 100), LayoutUtils.dpToPx(
						context, 2));
		emailLine = createSelectLineView(context);
		emailLine.setLayoutParams(lineParams);
		// The margin is set after setLayoutParams, but on the same params object, so it still
		// applies when the line is laid out.
		lineParams.leftMargin = LayoutUtils.dpToPx(context, 30);

		if (!onOff) {
			// INVISIBLE rather than GONE keeps the 2dp slot, so the tab text does not shift when
			// selection changes.
			emailLine.setVisibility(View.INVISIBLE);
		}

		/*
		 * Add View
		 */
		layout.addView(emailTextView, textParams);
		layout.addView(emailLine);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBoxLeft(true);
			}
		});

		return layout;
	}

	/**
	 * Mirrors createEmailButton but starts with dark grey text, fills SMSTextView and SMSLine, and
	 * its click selects the SMS tab.
	 */
	private LinearLayout createSMSButton(Context context, String text,
			Boolean onOff) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = LayoutUtils.dpToPx(context,
				selectMarginBottom);

		/*
		 * Text
		 */
		SMSTextView = new TextView(context);
		SMSTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		SMSTextView.setText(text);
		SMSTextView.setTextColor(0xFF333333);
		SMSTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context, 100), LayoutUtils.dpToPx(
						context, 2));
		SMSLine = createSelectLineView(context);
		SMSLine.setLayoutParams(lineParams);
		lineParams.leftMargin = LayoutUtils.dpToPx(context, 30);

		if (!onOff) {
			SMSLine.setVisibility(View.INVISIBLE);
		}

		/*
		 * Add View
		 */
		layout.addView(SMSTextView, textParams);
		layout.addView(SMSLine);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectBoxLeft(false);
			}
		});

		return layout;
	}

	/**
	 * Plain orange strip whose size comes entirely from the params the caller attaches.
	 */
	private LinearLayout createSelectLineView(Context context) {
		LinearLayout line = new LinearLayout(context);
		line.setBackgroundColor(0xFFFFBF5C);
		line.setGravity(Gravity.CENTER_HORIZONTAL);

		return line;
	}

	/**
	 * The Boolean is unboxed, so passing null throws NullPointerException; true shows the tips and
	 * false removes them from layout.
	 */
	public void showSMSTips(Boolean onOff) {
		tipsSMSLayout.setVisibility(onOff ? View.VISIBLE : View.GONE);
	}

	public void showEmailTips(Boolean onOff) {
		tipsEmailLayout.setVisibility(onOff ? View.VISIBLE : View.GONE);
	}

	public void setEmailClickListener(final onEmailSubmitClickListener l) {
		mBtnLayoutEmail.setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkEmailAll(mEmailLayout.getText(),
						mCodeLayoutE.getText())) {
					l.onClick(mEmailLayout.getText().trim(), mCodeLayoutE
							.getText().trim());
				}
			}
		});
	}

	/**
	 * Checks only the email field, not the code, before the caller is asked to send; the text
	 * passed on is trimmed.
	 */
	public void setEmailSendClickListener(final onSendClickListener l) {
		mCodeLayoutE.setButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkEmail(mEmailLayout.getText())) {
					l.onClick(mEmailLayout.getText().trim());
				}
			}
		});
	}

	/**
	 * Same flow as setEmailClickListener, but for the phone input and the SMS code input, checked
	 * by checkPhoneAll.
	 */
	public void setSMSClickListener(final onSMSSubmitClickListener l) {
		mBtnLayoutSMS.setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkPhoneAll(mSMSLayout.getText(), mCodeLayoutS.getText())) {
					l.onClick(mSMSLayout.getText().trim(),
							mCodeLayoutS.getText().trim());
				}
			}
		});

	}

	/**
	 * Checks only the phone number before handing its trimmed value to the caller.
	 */
	public void setSMSSendClickListener(final onSendClickListener l) {
		mCodeLayoutS.setButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (checkPhone(mSMSLayout.getText())) {
					l.onClick(mSMSLayout.getText().trim());
				}
			}
		});
	}

	/**
	 * true selects the email tab: email text turns orange, its underline shows, the email form is
	 * VISIBLE and the SMS form GONE. false does the exact reverse. A null argument throws when
	 * unboxed.
	 */
	public void selectBoxLeft(Boolean onOff) {
		if (onOff) {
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

	/**
	 * Thin wrappers so the handlers and outside callers share the same Tools checks, bound to the
	 * stored context.
	 */
	public boolean checkEmail(String email) {
		return Tools.isEmailLegitimate(context, email);
	}

	public boolean checkPhone(String phone) {
		return Tools.isPhone(context, phone);
	}

	/**
	 * Checks the email first; if it fails, the code is never checked and false is returned at
	 * once. Both must pass for true.
	 */
	public boolean checkEmailAll(String email, String code) {
		if (!Tools.isEmailLegitimate(context, email)) {
			return false;
		}

		if (!Tools.isCodeLegitimate(context, code)) {
			return false;
		}
		return true;
	}

	/**
	 * Same short-circuit order as checkEmailAll, but with the phone check in front of the code
	 * check.
	 */
	public boolean checkPhoneAll(String phone, String code) {
		if (!Tools.isPhone(context, phone)) {
			return false;
		}

		if (!Tools.isCodeLegitimate(context, code)) {
			return false;
		}
		return true;
	}

	/**
	 * Forwards style and time unchanged to the email code input's side button; setSmsButtonStyle
	 * does the same for the SMS form.
	 */
	public void setEmailButtonStyle(int style, int time) {
		mCodeLayoutE.setButtonStyle(style, time);
	}

	/**
	 * Exposes the email code input's side button; the SMS form has no matching getter.
	 */
	public Button getEmailButton(){
		return mCodeLayoutE.getRightButton();
	}
	
	public void setSmsButtonStyle(int style, int time) {
		mCodeLayoutS.setButtonStyle(style, time);
	}

	/**
	 * Passes the handler straight to the email tips view; the SMS variant below does the same for
	 * its tips.
	 */
	public void setOnEmailTipsTextClickLister(OnMagicTextClickListener l) {
		tipsEmailLayout.setOnMagicClickListener(l);
	}

	public void setOnSMSTipsTextClickLister(OnMagicTextClickListener l) {
		tipsSMSLayout.setOnMagicClickListener(l);
	}

	/**
	 * Receives the phone and code already validated and trimmed by the SMS confirm handler.
	 */
	public interface onSMSSubmitClickListener {
		void onClick(String phone, String captcha);
	}

	public interface onEmailSubmitClickListener {
		void onClick(String email, String captcha);
	}

	/**
	 * Shared by both send buttons; account is the trimmed email or phone number that passed its
	 * single check.
	 */
	public interface onSendClickListener {
		void onClick(String account);
	}
}
