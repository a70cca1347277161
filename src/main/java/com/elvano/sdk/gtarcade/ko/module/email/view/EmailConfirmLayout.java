/*
 * Builds the email confirmation screen: a service statement, a consent checkbox, an email field, a
 * code field with a send-code button, a confirm button and a tip text, stacked top to bottom in
 * one vertical LinearLayout that createLayout returns. createLayout assigns mContext and every
 * view field, so it must run before the listener setters and getters, which dereference or return
 * those fields. The send-code and confirm handlers each hide the keyboard, validate through Tools
 * with mContext, and pass trimmed text to the caller's listener only when validation passes. The
 * consent state is exposed separately through isChecked.
 */
package com.elvano.sdk.gtarcade.ko.module.email.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CheckBoxContentLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;
import com.elvano.sdk.gtarcade.ko.module.forgot.view.ForgotAccountLayout;

public class EmailConfirmLayout extends ParentFrameLayout {

    private static final String TAG = "EmailConfirmLayout";
    private Context mContext;

    private CheckBoxContentLayout mConfirmCollectCheckBox;

    private InputLayout mEmailCodeLayout;
    private InputLayout emailLayout;
    private BtnLayout mBtnLayoutEmail;

    public EmailConfirmLayout(Context context) {
        super(context);
    }

    @Override
    public View createLayout(Context context, String... params) {

        setTitleText(Tools.getString(context, "guardian_confirm"));
        setBackVisibility(true);

        // Kept for the click handlers and validators, which run later and need a Context; it stays
        // null until createLayout has run.
        mContext = context;

        LinearLayout parentLayout = createParentLayout(context);

        // 验证服务声明
        CustomTextView serviceView = createTextView(context, Tools.getString(context, "guardian_confirm_service"));
        mConfirmCollectCheckBox = createCheckBox(context);

        // The email field is 280 x 40 dp with no top margin, so it sits directly under the
        // checkbox.
        LinearLayout.LayoutParams emailLayoutInputParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context,
                280), LayoutUtils.dpToPx(context, 40));
        // 电子邮箱
        emailLayout = createInputLayout(context, "guardian_email", "yz_ic_email", "yz_ic_email_pressed", false);

        LinearLayout.LayoutParams emailCodeInputLayoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(
                context, 280), LayoutUtils.dpToPx(context, 40));
        // The 5 dp top margin separates the code field from the email field above it.
        emailCodeInputLayoutParams.topMargin = LayoutUtils.dpToPx(context, 5);
        // 发送电子邮箱验证码布局（包含发送验证码按钮）
        mEmailCodeLayout = createInputLayout(context, "guardian_email_code", "yz_ic_password",
                "yz_ic_password_checked", true);

        // 电子邮箱确认按钮
        mBtnLayoutEmail = new BtnLayout(context);
        mBtnLayoutEmail.setVisible(false, true);
        mBtnLayoutEmail.setRightText(Tools.getString(context, "gtako_affirm"));
        // The right button is resized to 238 x 33 dp only when BtnLayout returns one; otherwise
        // its own default size is kept.
        if (mBtnLayoutEmail.getRightButton() != null) {
            LinearLayout.LayoutParams emailBtnParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 238),
                    LayoutUtils.dpToPx(context, 33));
            mBtnLayoutEmail.getRightButton().setLayoutParams(emailBtnParams);
        }

        CustomTextView emailTipsView = createTextView(context, Tools.getString(context, "guardian_email_tips"));
        RelativeLayout.LayoutParams emailTipsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Insets the tip text 32 dp from each side.
        emailTipsParams.leftMargin = LayoutUtils.dpToPx(context, 32);
        emailTipsParams.rightMargin = LayoutUtils.dpToPx(context, 32);
        emailTipsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // 按默认顺序依次添加
        parentLayout.addView(serviceView);
        parentLayout.addView(mConfirmCollectCheckBox);
        parentLayout.addView(emailLayout, emailLayoutInputParams);
        parentLayout.addView(mEmailCodeLayout, emailCodeInputLayoutParams);
        // The confirm button reuses the same params object as the code field, so it also gets 280
        // x 40 dp and a 5 dp top margin; changing that object changes both views.
        parentLayout.addView(mBtnLayoutEmail, emailCodeInputLayoutParams);
        parentLayout.addView(emailTipsView, emailTipsParams);

        return parentLayout;
    }

    /**
     * 是否勾选信息收集复选框
     *
     * @return
     */
    public boolean isChecked() {
        // Reports unchecked when createLayout has not yet built the checkbox.
        if (mConfirmCollectCheckBox == null) {
            return false;
        }
        return mConfirmCollectCheckBox.isChecked();
    }

    /**
     * 电子邮箱布局确认按钮事件
     *
     * @param listener
     */
    public void setEmailClickListener(final ForgotAccountLayout.onEmailSubmitClickListener listener) {
        // mBtnLayoutEmail is created in createLayout, so this must be called after it.
        mBtnLayoutEmail.setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.hideKeyboard(mContext, v);
                // Validation sees the raw field text; only the values handed to the listener are
                // trimmed.
                if (checkEmailAll(emailLayout.getText(), mEmailCodeLayout.getText())) {
                    listener.onClick(emailLayout.getText().trim(), mEmailCodeLayout.getText().trim());
                }
            }
        });
    }

    /**
     * 确认邮箱界面发送验证邮件到邮箱按钮
     *
     * @param listener
     */
    public void setEmailSendClickListener(final ForgotAccountLayout.onSendClickListener listener) {
        mEmailCodeLayout.setButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.hideKeyboard(mContext, v);
                // Only the email is checked here; the code field may still be empty when the send
                // request is made.
                if (checkEmail(emailLayout.getText())) {
                    listener.onClick(emailLayout.getText().trim());
                }
            }
        });
    }

    /**
     * 验证填写的邮箱以及邮箱验证码
     *
     * @param email
     * @param code
     * @return
     */
    public boolean checkEmailAll(String email, String code) {

        // Short-circuits: the code is validated only when the email passes, so an invalid email
        // returns false without checking the code.
        if (Tools.isEmailLegitimate(mContext, email)) {
            return Tools.isCodeLegitimate(mContext, code);
        }
        return false;
    }

    /**
     * 验证 邮箱
     *
     * @param email
     * @return
     */
    public boolean checkEmail(String email) {
        return Tools.isEmailLegitimate(mContext, email);
    }

    /**
     * 复选框左右两侧文本点击事件
     *
     * @param listener
     */
    public void setViewClickListener(View.OnClickListener listener) {
        // Does nothing when the checkbox has not been built yet; the same listener serves both the
        // left and right text views.
        if (null != mConfirmCollectCheckBox) {
            mConfirmCollectCheckBox.setLeftViewListener(listener);
            mConfirmCollectCheckBox.setRightViewListener(listener);
        }
    }

    /**
     * @param enRes
     * @param normalIcon
     * @param activeIcon
     * @return
     */
    private InputLayout createInputLayout(Context context, String enRes, String normalIcon, String activeIcon,
            boolean isSendCode) {
        // Builds one input row: hint from the string resource named by enRes, icon pair by name, a
        // 50-character limit, and send-code button text only when isSendCode is true.
        InputLayout inputLayout = new InputLayout(context);
        inputLayout.setHint(Tools.getString(context, enRes));
        // setFilters replaces any filters the EditText already had; typed or pasted text beyond 50
        // characters is dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        inputLayout.getEditText().setFilters(filters);
        inputLayout.setLeftLogo(context, normalIcon, activeIcon);
        if (isSendCode) {
            inputLayout.setButtonText(Tools.getString(context, "gtako_retrieving_acquire_captcha"));
        }
        return inputLayout;
    }

    /**
     * 创建复选框 验证和信息收集 CheckBox
     *
     * @param context
     * @return
     */
    private CheckBoxContentLayout createCheckBox(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = LayoutUtils.dpToPx(context, 13);
        CheckBoxContentLayout contentLayout = new CheckBoxContentLayout(context, 20, 8);
        // The resource text may contain a literal backslash followed by n; replace turns each such
        // pair into a real line break.
        String confirmInfo = Tools.getString(context, "confirm_collect_information").replace("\\n", "\n");
        SpannableString strSpannableString = new SpannableString(confirmInfo);
        strSpannableString.setSpan(new ForegroundColorSpan(0xffee555a), confirmInfo.indexOf("("),
                confirmInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentLayout.setLeftViewText(strSpannableString);
        contentLayout.setRightViewText(Tools.getString(context, "closer_look"));
        contentLayout.setLayoutParams(params);
        return contentLayout;
    }

    private CustomTextView createTextView(Context context, String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setText(text);
        // The value passed is 10 sp converted to pixels and then to dp through LayoutUtils.
        textView.setTextSize(LayoutUtils.PxToDp(context, LayoutUtils.spToPx(context, 10.0f)));
        textView.setTextColor(0xff333333);
        textView.setGravity(Gravity.START);
        textView.setLayoutParams(params);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sized for a RelativeLayout parent: full width, height wrapping its children.
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(parentLayoutParams);
        return parentLayout;
    }

    /**
     * Returns null until createLayout has run; callers use it to reach the code field and its send
     * button directly.
     */
    public InputLayout getLayoutEmailCode() {
        return mEmailCodeLayout;
    }

    public InputLayout getLayoutEmail() {
        return emailLayout;
    }

    /**
     * Delegates to the close handler of ParentFrameLayout.
     */
    public void setCloseListener(View.OnClickListener listener) {
        setCloseClickListener(listener);
    }
}
