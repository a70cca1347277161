/*
 * Builds the main login screen: the same account, password, captcha and forgot-link form as
 * GtarcadeLoginLayout, with the back control hidden, a two-button bar, and a row of third-party
 * login buttons below a separator. createLayout creates every child and returns them stacked in a
 * scrollable vertical column. All fields are assigned there, so the public setters need it to have
 * run first. The right button runs the login flow: keyboard, captcha check, Tools validation, then
 * the onLoginListener. The left button, the forgot links and the third-party buttons only forward
 * taps to listeners the caller sets.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.GoogleAuthLoginLayout;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.LoginWithLineLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

import java.util.Locale;

public class LoginLayoutA extends ParentFrameLayout {

    private TextView mForgetAccountText;
    private TextView mForgetPswText;
    /**
     * This is kept as a field, unlike in GtarcadeLoginLayout, because setGtaRegisterListener wires
     * its left button after creation.
     */
    private BtnLayout mBtnLayout;
    private InputLayout mAccountLayout;
    private InputLayout mPasswordLayout;
    private CaptchaLayout mCaptchaLayout;
    /**
     * Supplies the buttons returned by getGoogleButton, getFacebookButton and getGuestLoginButton,
     * which the three click setters reach through it.
     */
    private GoogleAuthLoginLayout mOAuthLayout;
    private onLoginListener mOnLoginListener;

    public LoginLayoutA(final Context context) {
        super(context);
    }

    @Override
    public View createLayout(final Context context, String... args) {
        setTitleText(Tools.getString(context, "gtako_login"));
        setBackVisibility(false);
        // 账号数据
        final LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 40));
        mAccountLayout = new InputLayout(context);
        mAccountLayout.setHint(Tools.getString(context, "gtako_login_input_account"));
        // The one LengthFilter array is set on both the account and the password field, so each is
        // capped at 50 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mAccountLayout.getEditText().setFilters(filters);
        mAccountLayout.setLeftLogo(context, "yz_ic_user", "yz_ic_user_checked");

        // 密码数据
        final LinearLayout.LayoutParams pswLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 40));
        pswLayoutParams.topMargin = LayoutUtils.dpToPx(context, 10);
        mPasswordLayout = new InputLayout(context);
        mPasswordLayout.setHint(Tools.getString(context, "gtako_input_password"));
        mPasswordLayout.getEditText().setFilters(filters);
        mPasswordLayout.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
        // The password variation on the text class makes the field mask what is typed.
        mPasswordLayout.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // 验证码数据
        final LinearLayout.LayoutParams captchaLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 60));
        mCaptchaLayout = new CaptchaLayout(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);

        // 忘记账号与忘记密码按钮
        final LinearLayout forgetLayout = createForgetLayout(context);

        // 登录按钮
        mBtnLayout = new BtnLayout(context, LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 20));
        // The left button carries the register label in the same orange as the forgot links; its
        // click goes to the listener from setGtaRegisterListener.
        mBtnLayout.setLeftText(Tools.getString(context, "gtako_login_register"));
        mBtnLayout.setLeftTextColor(0xFFFF9B00);
        mBtnLayout.setRightText(Tools.getString(context, "gtako_login"));
        mBtnLayout.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard closes first, then a failed captcha check ends the tap before any
                // account or password check.
                Tools.hideKeyboard(context, v);
                // 验证验证码是否输入正确
                if (!LoginLayoutA.this.isCorrect()) {
                    return;
                }
                // 输入合法性
                if (mOnLoginListener != null) {
                    // Validation runs only when a listener is set; a valid form then reports
                    // account, password, captcha text and captcha key in that order.
                    if (inputLegitimate(context)) {
                        mOnLoginListener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(),
                                mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                    }
                }
            }
        });
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Only a top margin is set here; the separator's own top margin of 12 provides the gap
        // below the button bar.
        btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, 24);

        // 分割线
        LoginWithLineLayout loginWithLineLayout = new LoginWithLineLayout(context);
        LinearLayout.LayoutParams gLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        gLayoutParams.topMargin = LayoutUtils.dpToPx(context, 12);

        // 三方登录
        mOAuthLayout = new GoogleAuthLoginLayout(context);
        LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        oLayoutParams.topMargin = LayoutUtils.dpToPx(context, 4);

        //设置parentLayout
        final LinearLayout parentLayout = createParentLayout(context);
        // Children are added in display order from top to bottom: account, password, captcha,
        // forgot links, button bar, separator, third-party row.
        parentLayout.addView(mAccountLayout, accountLayoutParams);
        parentLayout.addView(mPasswordLayout, pswLayoutParams);
        parentLayout.addView(mCaptchaLayout, captchaLayoutParams);
        parentLayout.addView(forgetLayout);
        parentLayout.addView(mBtnLayout, btnLayoutParams);
        parentLayout.addView(loginWithLineLayout, gLayoutParams);
        parentLayout.addView(mOAuthLayout, oLayoutParams);

        final ScrollView scrollView = new ScrollView(context);
        scrollView.addView(parentLayout);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Unlike GtarcadeLoginLayout, the vertical scrollbar is left enabled here; the overscroll
        // glow is still off.
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        return scrollView;
    }

    private LinearLayout createParentLayout(Context context) {
        final LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return parentLayout;
    }

    private LinearLayout createForgetLayout(Context context) {
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Only the "ar" default language puts the links at START; every other language, such as
        // "en", puts them at END.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            linearLayout.setGravity(Gravity.START);
        } else {
            linearLayout.setGravity(Gravity.END);
        }
        // These fields are assigned only here, so the forgot-link setters need createLayout to
        // have run.
        mForgetAccountText = createForgetAccount(context);
        mForgetPswText = createForgetPassword(context);
        linearLayout.addView(mForgetAccountText);
        linearLayout.addView(mForgetPswText);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 26));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    private TextView createForgetAccount(Context context) {
        final TextView textView = new CustomTextView(context);
        textView.setTextColor(0xFFFF9B00);
        textView.setTextSize(12);
        textView.setText(Tools.getString(context, "gtako_forget_account"));
        textView.getPaint().setFakeBoldText(true);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.BOTTOM);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 26)));
        return textView;
    }


    private TextView createForgetPassword(Context context) {
        final TextView textView = new CustomTextView(context);
        textView.setTextColor(0xFFFF9B00);
        textView.setTextSize(12);
        // The slash prefix lets the two adjacent links read as a single "account/password" label.
        textView.setText("/" + Tools.getString(context, "gtako_forget_password"));
        textView.getPaint().setFakeBoldText(true);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.BOTTOM);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 26)));
        return textView;
    }

    /**
     * 验证验证码是否通过
     *
     * @return true为通过, false为没有通过
     */
    public Boolean isCorrect() {
        // Delegates to the captcha view; the login click handler negates this result.
        return mCaptchaLayout.isCorrect();
    }

    /**
     * @param key 验证码的服务器秘钥
     */
    public void showCaptcha(String key) {
        // isShown needs the captcha and every ancestor visible and attached. If that fails, show
        // gets the new key; otherwise refresh runs and the key is ignored.
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(key);
        } else {
            mCaptchaLayout.refresh();
        }
    }

    public void setUsername(String username) {
        mAccountLayout.setText(username);
    }

    public String getUsername() {
        return mAccountLayout.getText();
    }

    /**
     * 输入是否合法
     *
     * @param context 上下文
     * @return true为合法, false为不合法
     */
    private boolean inputLegitimate(Context context) {
        //账号合法性验证
        if (!Tools.isAccountLegitimate(mAccountLayout.getContext(), mAccountLayout.getText())) {
            // The context parameter is not read; each check takes the context from its own input
            // field, and the first failure stops the method.
            return false;
        }

        //密码合法性验证
        return Tools.isPswLegitimateEx(mPasswordLayout.getContext(), mPasswordLayout.getText());
    }


    public void setGtaLoginListener(onLoginListener listener) {
        this.mOnLoginListener = listener;
    }

    /**
     * mBtnLayout is assigned in createLayout, so this must be called after it.
     */
    public void setGtaRegisterListener(OnClickListener gtaRegisterListener) {
        mBtnLayout.setLeftButtonListener(gtaRegisterListener);
    }

    public void setForgetAccountListener(OnClickListener listener) {
        mForgetAccountText.setOnClickListener(listener);
    }

    public void setForgetPswListener(OnClickListener listener) {
        mForgetPswText.setOnClickListener(listener);
    }

    /**
     * Each of the three third-party setters calls a getter on mOAuthLayout, so each needs
     * createLayout to have run.
     */
    public void setGoogleClickListener(OnClickListener listener) {
        mOAuthLayout.getGoogleButton().setOnClickListener(listener);
    }

    public void setFacebookClickListener(OnClickListener listener) {
        mOAuthLayout.getFacebookButton().setOnClickListener(listener);
    }

    public void setGuestClickListener(OnClickListener listener) {
        mOAuthLayout.getGuestLoginButton().setOnClickListener(listener);

    }

    /**
     * A plain class that callers subclass to override onClick; the default body does nothing.
     */
    public static class onLoginListener {
        public void onClick(String account, String password, String captchaText, String captchaKey) {
        }
    }
}
