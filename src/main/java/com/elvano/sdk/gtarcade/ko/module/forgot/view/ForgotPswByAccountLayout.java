/*
 * Builds a recovery screen that asks for an account name and reports it through a confirm button.
 * The button starts non-clickable, and a text watcher turns it on once the field holds any
 * character and off when it is emptied. On tap, the handler hides the keyboard, rejects a name
 * that is blank after trimming with a toast, and passes the trimmed name to the caller's listener.
 * A hidden tips line appears through showTips. Both tips lines forward link taps to caller-set
 * listeners, and those setters need createLayout to have built the views.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.ko.common.util.InputTextWatcher;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.OnMagicTextClickListener;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.MagicTipsView;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

public class ForgotPswByAccountLayout extends ParentFrameLayout {
	private BtnLayout btnLayout;
	private MagicTipsView tipsLayout,content;
	private InputLayout mAccountLayout;
	/**
	 * Set in the constructor and used for toasts, strings and hiding the keyboard.
	 */
	private Context context;

	public interface OnSubmitClickListener {
		void onClick(String content);
	}

	public ForgotPswByAccountLayout(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View createLayout(Context context, String... objArgs) {
		setTitleText(Tools.getString(context, "gtako_retrieving_password"));
		LinearLayout mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 280),
				LayoutUtils.dpToPx(context, 40));
		accountParams.topMargin = LayoutUtils.dpToPx(context, 55);
		mAccountLayout = new InputLayout(context, LayoutUtils.dpToPx(context, 1));
		mAccountLayout.setHint(Tools.getString(context, "gtako_login_input_account"));
		mAccountLayout.setLeftLogo(context, "yz_ic_user", "yz_ic_user_checked");

		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 280),LayoutUtils.dpToPx(context, 40));
		btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, 30);
		btnLayout = new BtnLayout(context);
		btnLayout.setVisible(false, true);
		// Starts non-clickable because the account field is empty.
		btnLayout.setClickable(false, false);
		btnLayout.setRightText(Tools.getString(context, "gtako_affirm"));

		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tipsLayout = new MagicTipsView(context, Tools.getString(context, "gtako_account_unverified_email"), 16, 11);
		tipsLayout.setLayoutParams(tipsParams);
		tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Hidden until showTips(true); it sits between the input and the button, so showing it
		// pushes the button down.
		tipsLayout.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		content = new MagicTipsView(context, Tools.getString(context, "gtako_forget_account_retrieving"), 6, 0,0xFF808080, 0xFFFF9B00, false);
		content.setLayoutParams(contentParams);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		// Set after setLayoutParams but still applied, since content holds this same params
		// object.
		contentParams.topMargin = LayoutUtils.dpToPx(context, 20);
		
		mAccountLayout.setInputWatcher(new InputTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The length counts untrimmed text, so "  " enables the button; check() then
				// rejects it with a toast.
				if(s.length() > 0){
					btnLayout.setClickable(false, true);
				}else {
					btnLayout.setClickable(false, false);
				}
			}
		});
		
		mLayout.addView(mAccountLayout, accountParams);
		mLayout.addView(tipsLayout, tipsParams);
		mLayout.addView(btnLayout, btnLayoutParams);
		mLayout.addView(content, contentParams);

		return mLayout;
	}

	public void setOnTipsTextClickLister(OnMagicTextClickListener mOnMagicTextClickListener) {
		tipsLayout.setOnMagicClickListener(mOnMagicTextClickListener);
	}
	public void setOnBottomTextClickLister(OnMagicTextClickListener mOnMagicTextClickListener) {
		content.setOnMagicClickListener(mOnMagicTextClickListener);
	}

	public void setOnTextClickLister(final OnSubmitClickListener onClickListener) {
		btnLayout.setRightButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tools.hideKeyboard(context, v);
				if (check(mAccountLayout.getText().trim())) {
					// A null listener is ignored, so a tap then only hides the keyboard and runs
					// the check.
					if (onClickListener != null) {
						onClickListener.onClick(mAccountLayout.getText().trim());
					}
				}
			}
		});
	}

	public String getUserName() {
		return mAccountLayout.getText().trim();
	}

	public void setUserName(String userName) {
		mAccountLayout.setText(userName);
	}

	/**
	 * Example: "   " trims to "", so the account-input hint is shown as a toast and false is
	 * returned.
	 */
	private boolean check(String userName) {
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.show(context, Tools.getString(context, "gtako_login_input_account"));
			return false;
		}
		return true;
	}
	
	/**
	 * A null argument throws on unboxing. GONE frees the line's space, so the button moves back
	 * up.
	 */
	public void showTips(Boolean show){
		tipsLayout.setVisibility(show?View.VISIBLE:View.GONE);
	}
}
