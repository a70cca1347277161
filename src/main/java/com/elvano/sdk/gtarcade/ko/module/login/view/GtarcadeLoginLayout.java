/*
 * Builds an account-and-password login form inside the ParentFrameLayout frame and reports each
 * valid login attempt through a replaceable listener. createLayout creates the inputs, the
 * captcha, the forgot links, the login button and the hint row. It stacks them in a vertical
 * LinearLayout and returns that column wrapped in a ScrollView. Every view field is assigned
 * there, so the public getters and setters need createLayout to have run first. A tap on the login
 * button hides the keyboard, then checks the captcha, then validates account and password with
 * Tools, and only then passes the four values to the onLoginListener.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.LogInRegisterHintLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

import java.util.Locale;

public class GtarcadeLoginLayout extends ParentFrameLayout {

    private TextView mForgetAccountText;
    private TextView mForgetPswText;
    private InputLayout mAccountLayout;
    private InputLayout mPasswordLayout;
    private CaptchaLayout mCaptchaLayout;
    /**
     * Stays null until setGtaLoginListener is called; while it is null, a login tap still runs the
     * captcha check but never validates or reports the input.
     */
    private onLoginListener mOnLoginListener;

    private LogInRegisterHintLayout mLogInRegisterHintLayout;

    public GtarcadeLoginLayout(final Context context) {
        super(context);
    }

    @Override
    public View createLayout(final Context context, String... args) {
        setTitleText(Tools.getString(context, "gtako_login"));

        // 账号数据
        final LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 40));
        mAccountLayout = new InputLayout(context);
        mAccountLayout.setHint(Tools.getString(context, "gtako_login_input_account"));
        // The one LengthFilter array is set on both the account and the password EditText, so each
        // field stops accepting characters past 50.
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
        // Combining the text class with the password variation makes the EditText mask the typed
        // characters.
        mPasswordLayout.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // 验证码数据
        final LinearLayout.LayoutParams captchaLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 290), LayoutUtils.dpToPx(context, 60));
        // The captcha box is 60 tall against 40 for each input field, with the same 290 width so
        // the column lines up.
        mCaptchaLayout = new CaptchaLayout(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);

        // 忘记账号与忘记密码按钮
        final LinearLayout forgetLayout = createForgetLayout(context);

        // 登录按钮
        BtnLayout btnLayout = new BtnLayout(context);
        btnLayout.setVisible(false, true);
        btnLayout.setRightText(Tools.getString(context, "gtako_login"));
        btnLayout.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it closes even when the tap goes no
                // further. The captcha is checked next, and when it fails nothing else runs, not
                // even the account and password checks.
                Tools.hideKeyboard(context, v);
                // 验证验证码是否输入正确
                if (!GtarcadeLoginLayout.this.isCorrect()) {
                    return;
                }
                // 输入合法性
                if (mOnLoginListener != null) {
                    // Validation only happens when a listener is set, so without one a tap past
                    // the captcha check does nothing.
                    if (inputLegitimate(context)) {
                        // The argument order matches onLoginListener.onClick: account, password,
                        // captcha text, captcha key.
                        mOnLoginListener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(),
                                mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                    }
                }
            }
        });
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A gap of 24 above and 16 below separates the button from the forgot links and from the
        // hint row.
        btnLayoutParams.topMargin = LayoutUtils.dpToPx(context, 24);
        btnLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 16);

        mLogInRegisterHintLayout = new LogInRegisterHintLayout(context);
        LinearLayout.LayoutParams hintLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 30));
        hintLayoutParam.leftMargin = LayoutUtils.dpToPx(context, 20);
        hintLayoutParam.rightMargin = LayoutUtils.dpToPx(context, 20);
        hintLayoutParam.bottomMargin = LayoutUtils.dpToPx(context, 20);

        //设置parentLayout
        final LinearLayout parentLayout = createParentLayout(context);
        // Children are added in display order from top to bottom: account, password, captcha,
        // forgot links, login button, hint.
        parentLayout.addView(mAccountLayout, accountLayoutParams);
        parentLayout.addView(mPasswordLayout, pswLayoutParams);
        parentLayout.addView(mCaptchaLayout, captchaLayoutParams);
        parentLayout.addView(forgetLayout);
        parentLayout.addView(btnLayout, btnLayoutParams);
        parentLayout.addView(mLogInRegisterHintLayout, hintLayoutParam);

        final ScrollView scrollView = new ScrollView(context);
        scrollView.addView(parentLayout);
        // OVER_SCROLL_NEVER removes the edge glow, and with both scrollbars off the form scrolls
        // without any visible indicator when it is taller than the screen.
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        return scrollView;
    }

    /**
     * Produces a vertical, horizontally centred column with a transparent background, so the
     * 290-wide inputs sit in its middle.
     */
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
        // Only when the default locale's language is "ar" are the links placed at the START edge;
        // any other language, such as "en", puts them at END.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            linearLayout.setGravity(Gravity.START);
        } else {
            linearLayout.setGravity(Gravity.END);
        }
        // These two fields are assigned only here, so setForgetAccountListener and
        // setForgetPswListener need createLayout to have run.
        mForgetAccountText = createForgetAccount(context);
        mForgetPswText = createForgetPassword(context);
        linearLayout.addView(mForgetAccountText);
        linearLayout.addView(mForgetPswText);

        // The row is 26 tall, the same height as each link, with a margin of 20 on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 26));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 20);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Builds the forgot-account link as 12sp orange, fake-bold, single-line text pinned to the
     * bottom of a 26-tall box, so it shares a baseline area with the password link.
     */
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
        // The leading slash joins this link to the forgot-account link before it, so the row reads
        // as one "account/password" label.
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
        // Delegates entirely to the captcha view; the login click handler negates this result.
        return mCaptchaLayout.isCorrect();
    }

    /**
     * @param key 验证码的服务器秘钥
     */
    public void showCaptcha(String key) {
        // View.isShown is true only when the captcha and all its ancestors are visible and
        // attached. When it is not shown, show receives the new key. Otherwise refresh runs and
        // the key argument is ignored.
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
     * Hands out the account field's EditText itself, so callers can change its focus, listeners or
     * filters directly, including the 50-character limit.
     */
    public EditText getEditText() {
        return mAccountLayout.getEditText();
    }

    /**
     * 输入是否合法
     *
     * @param context 上下文
     * @return true为合法, false为不合法
     */
    private boolean inputLegitimate(Context context) {
        //账号合法性验证
        if (!Tools.isAccountLegitimate(context, mAccountLayout.getText())) {
            // The checks stop at the first failure, so a bad account is reported before the
            // password is looked at; any message shown on failure comes from Tools.
            return false;
        }

        //密码合法性验证
        return Tools.isPswLegitimateEx(context, mPasswordLayout.getText());
    }


    public void setGtaLoginListener(onLoginListener listener) {
        this.mOnLoginListener = listener;
    }

    public void setForgetAccountListener(OnClickListener listener) {
        mForgetAccountText.setOnClickListener(listener);
    }

    public void setForgetPswListener(OnClickListener listener) {
        mForgetPswText.setOnClickListener(listener);
    }

    public void setRegisterHintListener(OnClickListener listener) {
        this.mLogInRegisterHintLayout.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden hint row gives up its 30 height and its 20
     * bottom margin.
     */
    public void setRegisterHintVisibility(boolean visible) {
        this.mLogInRegisterHintLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A plain class rather than an interface, so callers subclass it and override onClick; the
     * default body does nothing.
     */
    public static class onLoginListener {
        public void onClick(String account, String password, String captchaText, String captchaKey) {
        }
    }
}
