/*
 * Builds an identity-verification panel with two tabs, email and phone. Each tab holds an address
 * or number field, a numeric code field with a send-code button, an agreement checkbox and a
 * confirm button. createLayout assembles the tab row and both forms, showing the email form and
 * hiding the SMS one. selectBoxLeft swaps the two forms, while showEmailOnly and showPhoneOnly
 * hide the tab row to lock one form in place. Callers register listeners through the
 * set*ClickListener methods, which validate the current input before handing on trimmed values;
 * the SMS submit also passes the carrier code held in market. Every setter reads fields that
 * createLayout assigns, so createLayout must run first.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.ko.common.view.InputLayout;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

import java.io.IOException;

import static com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils.dpToPx;
import static com.elvano.sdk.gtarcade.ko.common.util.Tools.isCodeLegitimate;
import static com.elvano.sdk.gtarcade.ko.common.util.Tools.isEmailLegitimate;
import static com.elvano.sdk.gtarcade.ko.common.util.Tools.isPhone;

/**
 * Extends ParentFrameLayout, whose inherited setTitleText sets the panel heading; this class
 * supplies the body through createLayout.
 */
public class IdentificationLayout extends ParentFrameLayout {
    private CheckBoxLayout mCheckBoxEmail, mCheckBoxSMS;
    private BtnLayout mBtnLayoutEmail, mBtnLayoutSMS;
    private InputLayout mEmailLayout, mCodeLayoutE, mSMSLayout, mCodeLayoutS;
    private LinearLayout fragmentEmailLayout, fragmentSMSLayout;
    private RelativeLayout mSelectLayout;
    /**
     * Carrier code for the SMS form: "" until a radio button is checked, then "1", "2" or "3".
     * Nothing resets it, so it keeps the last choice even after switching tabs.
     */
    private String market = "";
    /**
     * Height in dp of the tab row, converted with dpToPx in createLayout.
     */
    private final int selectBoxHeight = 33;
    private final int buttonMarginTop = 30;
    /**
     * Top margin in dp above the email field and above each code field.
     */
    private final int inputMarginTop = 10;
    /**
     * Gap in dp between each tab's label and its underline.
     */
    private final int selectMarginBottom = 8;
    private LinearLayout textLeftButton, textRightButton, emailLine, SMSLine;
    private TextView emailTextView, SMSTextView;
    /**
     * View ids given to the SKT, KT and LG/U+ radio buttons. Because they are final with constant
     * initialisers, they can serve as switch case labels in the checked-change listener, so they
     * must stay compile-time constants.
     */
    private final int RBLEFT = 1;
    private final int RBMID = 2;
    private final int RBRIGHT = 3;
    /**
     * Kept for the listener callbacks and validation helpers, which run after construction and
     * have no other Context at hand.
     */
    private Context context;

    public IdentificationLayout(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Stacks the tab row, the email form and the SMS form vertically. The SMS form starts GONE, so
     * email is the initial choice, which matches the email tab that createSelectLayout highlights.
     * Also assigns mSelectLayout and both fragment fields.
     */
    @Override
    public View createLayout(Context context, String... title) {

        setTitleText(Tools.getString(context, "gtako_person_certification"));
        LinearLayout linearLayoutContent = new LinearLayout(context);
        linearLayoutContent.setOrientation(LinearLayout.VERTICAL);
        linearLayoutContent.setGravity(Gravity.CENTER_HORIZONTAL);

        mSelectLayout = createSelectLayout(context);
        LinearLayout.LayoutParams selectLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, selectBoxHeight));

        fragmentEmailLayout = createFragmentEmail(context);
        fragmentEmailLayout.setOrientation(LinearLayout.VERTICAL);
        fragmentEmailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        fragmentSMSLayout = createFragmentSMS(context);
        fragmentSMSLayout.setOrientation(LinearLayout.VERTICAL);
        fragmentSMSLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        fragmentSMSLayout.setVisibility(View.GONE);

        linearLayoutContent.addView(mSelectLayout, selectLayoutParams);
        linearLayoutContent.addView(fragmentEmailLayout);
        linearLayoutContent.addView(fragmentSMSLayout);

        return linearLayoutContent;
    }

    /**
     * Builds the email form: address field, code field with its send button, agreement checkbox
     * and confirm button row. It assigns mEmailLayout, mCodeLayoutE, mCheckBoxEmail and
     * mBtnLayoutEmail, which the listener setters and checks read later.
     */
    private LinearLayout createFragmentEmail(Context context) {
        LinearLayout fragmentEmailLayout = new LinearLayout(context);

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 280), dpToPx(context, 40));
        inputLayoutParams.topMargin = dpToPx(context, inputMarginTop);
        mEmailLayout = new InputLayout(context);
        // Caps the email text at 50 characters; setFilters replaces any filters the EditText
        // already had.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mEmailLayout.getEditText().setFilters(filters);
        mEmailLayout.setHint(Tools.getString(context, "gtako_input_email"));
        mEmailLayout.setLeftLogo(context, "yz_ic_email", "yz_ic_email_pressed");

        LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 280), dpToPx(context, 40));
        codeLayoutParams.topMargin = dpToPx(context, inputMarginTop);
        mCodeLayoutE = new InputLayout(context);
        // Numeric keyboard for the verification code.
        mCodeLayoutE.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCodeLayoutE.setHint(Tools.getString(context, "gtako_input_captcha"));
        mCodeLayoutE.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
        mCodeLayoutE.setButtonText(Tools.getString(context, "gtako_acquire_captcha"));

        LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxLayoutParams.topMargin = dpToPx(context, 8);
        mCheckBoxEmail = new CheckBoxLayout(context, Gravity.CENTER_VERTICAL, Gravity.LEFT);
        mCheckBoxEmail.setLeftViewText(Tools.getString(context, "gtako_agree_notice_activity_note"));
        mCheckBoxEmail.setLeftViewTextSize(10);
        // Colour given as a signed ARGB int; the same value is used for the button row's left text
        // and in the radio label colour state list.
        mCheckBoxEmail.setLeftViewTextColor(-25856);
        // Starts unchecked. The confirm handler does not read it, so callers that require
        // agreement must query checkedBoxEmail themselves.
        mCheckBoxEmail.setChecked(false);


        mBtnLayoutEmail = new BtnLayout(context);
        mBtnLayoutEmail.setLeftText(Tools.getString(context, "gtako_login_register"));
        mBtnLayoutEmail.setLeftTextColor(-25856);
        mBtnLayoutEmail.setRightText(Tools.getString(context, "gtako_login"));
        mBtnLayoutEmail.setVisible(false, true);
        // Overrides the right text set earlier, so the confirm button shows the affirm string.
        mBtnLayoutEmail.setRightText(Tools.getString(context, "gtako_affirm"));

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 25dp above the button row here, against 5dp in the SMS form, which has the extra radio
        // row.
        buttonParams.topMargin = dpToPx(context, 25);

        fragmentEmailLayout.addView(mEmailLayout, inputLayoutParams);
        fragmentEmailLayout.addView(mCodeLayoutE, codeLayoutParams);
        fragmentEmailLayout.addView(mCheckBoxEmail, checkBoxLayoutParams);
        fragmentEmailLayout.addView(mBtnLayoutEmail, buttonParams);
        return fragmentEmailLayout;
    }

    /**
     * Builds the SMS form, top to bottom: carrier radio row, phone field, code field with send
     * button, agreement checkbox and confirm row.
     */
    private LinearLayout createFragmentSMS(Context context) {
        LinearLayout fragmentSMSLayout = new LinearLayout(context);

        // The row is 35dp tall and inset 25dp on each side; each radio button inside it is 93dp
        // wide.
        LinearLayout.LayoutParams radioGroupLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 35));
        radioGroupLayoutParams.leftMargin = dpToPx(context, 25);
        radioGroupLayoutParams.rightMargin = dpToPx(context, 25);
        RadioGroup marketRadioGroup = new RadioGroup(context);
        marketRadioGroup.setOrientation(LinearLayout.HORIZONTAL);

        RadioButton rbSKT = createButton(context, " SKT");
        RadioButton rbKT = createButton(context, " KT");
        RadioButton rbLG_U = createButton(context, " LG/U+");
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 93), dpToPx(context, 40));
        // These ids are what the listener receives as checkedId. For example, tapping KT reports 2
        // and market becomes "2".
        rbSKT.setId(RBLEFT);
        rbKT.setId(RBMID);
        rbLG_U.setId(RBRIGHT);
        marketRadioGroup.addView(rbSKT, buttonLayoutParams);
        marketRadioGroup.addView(rbKT, buttonLayoutParams);
        marketRadioGroup.addView(rbLG_U, buttonLayoutParams);
        // Only the three known ids update market; any other id leaves it unchanged.
        marketRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case RBLEFT:
                        market = "1";
                        break;
                    case RBMID:
                        market = "2";
                        break;
                    case RBRIGHT:
                        market = "3";
                        break;
                }
            }
        });

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 280), dpToPx(context, 40));
        mSMSLayout = new InputLayout(context);
        mSMSLayout.setHint(Tools.getString(context, "gtako_input_phone"));
        mSMSLayout.setEditFilters(11);
        // Phone keypad input type for the number field.
        mSMSLayout.setInputType(InputType.TYPE_CLASS_PHONE);
        mSMSLayout.setLeftLogo(context, "yz_ic_phone", "yz_ic_phone_pressed");

        LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 280), dpToPx(context, 40));
        codeLayoutParams.topMargin = dpToPx(context, inputMarginTop);
        mCodeLayoutS = new InputLayout(context);
        mCodeLayoutS.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCodeLayoutS.setHint(Tools.getString(context, "gtako_input_captcha"));
        mCodeLayoutS.setLeftLogo(context, "yz_ic_password", "yz_ic_password_checked");
        mCodeLayoutS.setButtonText(Tools.getString(context, "gtako_acquire_captcha"));

        LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        checkBoxLayoutParams.topMargin = dpToPx(context, 8);
        mCheckBoxSMS = new CheckBoxLayout(context, Gravity.CENTER_VERTICAL, Gravity.LEFT);
        mCheckBoxSMS.setLeftViewText(Tools.getString(context, "gtako_agree_notice_activity_note"));
        mCheckBoxSMS.setLeftViewTextSize(10);
        mCheckBoxSMS.setLeftViewTextColor(-25856);
        mCheckBoxSMS.setChecked(false);

        mBtnLayoutSMS = new BtnLayout(context);
        mBtnLayoutSMS.setLeftText(Tools.getString(context, "gtako_login_register"));
        mBtnLayoutSMS.setLeftTextColor(-25856);
        mBtnLayoutSMS.setRightText(Tools.getString(context, "gtako_login"));
        mBtnLayoutSMS.setVisible(false, true);
        mBtnLayoutSMS.setRightText(Tools.getString(context, "gtako_affirm"));

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dpToPx(context, 5);

        fragmentSMSLayout.addView(marketRadioGroup, radioGroupLayoutParams);
        fragmentSMSLayout.addView(mSMSLayout, inputLayoutParams);
        fragmentSMSLayout.addView(mCodeLayoutS, codeLayoutParams);
        fragmentSMSLayout.addView(mCheckBoxSMS, checkBoxLayoutParams);
        fragmentSMSLayout.addView(mBtnLayoutSMS, buttonParams);
        return fragmentSMSLayout;
    }

    /**
     * Makes one carrier radio button with no background, a 12dp by 12dp two-image check indicator
     * and a text colour that follows a state list.
     */
    private RadioButton createButton(Context context, String buttonTxt) {

        RadioButton rb = new RadioButton(context);
        rb.setText(buttonTxt);
        rb.setBackground(null);
        try {
            rb.setButtonDrawable(DrawableUtils.newCheckDrawable(context, "yz_ic_radio_pressed", "yz_ic_radio", dpToPx(context, 12), dpToPx(context, 12)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        rb.setTextColor(0xff333333);
        // The colour state list replaces the plain colour set just before, so the label colour
        // changes with the button state.
        rb.setTextColor(DrawableUtils.createColorStateList(-25856, 0xff333333));

        return rb;
    }

    /**
     * A 0.5dp grey divider pinned to the bottom of the tab row. It is added last, so it is drawn
     * over both tab buttons.
     */
    private View createLineView(Context context) {
        View lineView = new View(context);
        lineView.setBackgroundColor(0xffD7D7D7);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 0.5f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(params);
        return lineView;
    }

    /**
     * Places two 165dp tab buttons, left and right, along the bottom of the row. The email tab
     * starts highlighted and the SMS tab does not.
     */
    private RelativeLayout createSelectLayout(Context context) {
        RelativeLayout selectLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams buttonParamsLeft = new RelativeLayout.LayoutParams(dpToPx(context, 165), LayoutParams.WRAP_CONTENT);
        buttonParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textLeftButton = createEmailButton(context, Tools.getString(context, "gtako_email_certification"), true);

        // Sets the same select-email action that createEmailButton already attached, replacing it.
        textLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoxLeft(true);
            }
        });
        selectLayout.addView(textLeftButton, buttonParamsLeft);

        RelativeLayout.LayoutParams buttonParamsRight = new RelativeLayout.LayoutParams(dpToPx(context, 165), RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParamsRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textRightButton = createSMSButton(context, Tools.getString(context, "gtako_phone_certification"), false);
        selectLayout.addView(textRightButton, buttonParamsRight);
        selectLayout.addView(createLineView(context));

        return selectLayout;
    }

    /**
     * Builds the email tab as a label over a 100dp by 2dp underline. When isHighlight is false,
     * the underline is hidden with INVISIBLE, so it keeps its space and the label does not shift
     * when tabs switch. Assigns emailTextView and emailLine, which selectBoxLeft toggles.
     */
    private LinearLayout createEmailButton(Context context, String txt, Boolean isHighlight) {
        LinearLayout textButton = new LinearLayout(context);
        textButton.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.bottomMargin = dpToPx(context, selectMarginBottom);
        emailTextView = new TextView(context);
        emailTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        emailTextView.setText(txt);
        emailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        emailTextView.setTextColor(0xffF79B00);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(dpToPx(context, 100), dpToPx(context, 2));
        emailLine = createSelectLineView(context);
        emailLine.setLayoutParams(lineParams);
        // The margin is set after setLayoutParams but on the same params object, so the 30dp
        // indent still applies when the line is laid out.
        lineParams.leftMargin = dpToPx(context, 30);

        if (!isHighlight) {
            emailLine.setVisibility(View.INVISIBLE);
        }
        textButton.addView(emailTextView, linearLayoutParams);
        textButton.addView(emailLine);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoxLeft(true);
            }
        });
        return textButton;
    }

    /**
     * Mirrors createEmailButton for the SMS tab: the label starts in the grey unselected colour,
     * and tapping calls selectBoxLeft(false).
     */
    private LinearLayout createSMSButton(Context context, String txt, Boolean isHighlight) {
        LinearLayout textButton = new LinearLayout(context);
        textButton.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.bottomMargin = dpToPx(context, selectMarginBottom);
        SMSTextView = new TextView(context);
        SMSTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        SMSTextView.setText(txt);
        SMSTextView.setTextColor(0xff333333);
        SMSTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(dpToPx(context, 100), dpToPx(context, 2));
        SMSLine = createSelectLineView(context);
        SMSLine.setLayoutParams(lineParams);
        lineParams.leftMargin = dpToPx(context, 30);

        if (!isHighlight) {
            SMSLine.setVisibility(View.INVISIBLE);
        }
        textButton.addView(SMSTextView, linearLayoutParams);
        textButton.addView(SMSLine);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoxLeft(false);
            }
        });
        return textButton;
    }

    /**
     * Plain coloured bar used as a tab underline; its size comes from the params the caller sets.
     */
    private LinearLayout createSelectLineView(Context context) {
        LinearLayout lineView = new LinearLayout(context);
        lineView.setBackgroundColor(0xffFFBF5C);
        lineView.setGravity(Gravity.CENTER_HORIZONTAL);
        return lineView;
    }

    /**
     * Hooks the email confirm button: it hides the keyboard, then passes the trimmed email and
     * code to listener only when both checks pass. The checks see the untrimmed text, while the
     * listener gets the trimmed values.
     */
    public void setEmailClickListener(final onEmailSubmitClickListener listener) {
        mBtnLayoutEmail.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.hideKeyboard(context, v);
                if (checkEmailAll(mEmailLayout.getText(), mCodeLayoutE.getText())) {
                    listener.onClick(mEmailLayout.getText().trim(), mCodeLayoutE.getText().trim());
                }
            }
        });
    }

    public interface onEmailSubmitClickListener {
        void onClick(String account, String code);
    }

    /**
     * Hooks the email form's send-code button. Only the email is validated, and its trimmed text
     * arrives in the phoneNum parameter of onSendClickListener.
     */
    public void setEmailSendClickListener(final onSendClickListener listener) {
        mCodeLayoutE.setButtonClickListener(new View.OnClickListener() {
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
     * Shared by both send-code buttons: the email form passes an email address, the SMS form a
     * phone number.
     */
    public interface onSendClickListener {
        void onClick(String phoneNum);
    }

    /**
     * Hooks the SMS confirm button. The phone is checked before the code, and the carrier choice
     * is not validated.
     */
    public void setSMSClickListener(final onSMSSubmitClickListener listener) {
        mBtnLayoutSMS.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.hideKeyboard(context, v);
                if (checkPhoneAll(mSMSLayout.getText(), mCodeLayoutS.getText())) {
                    // market is passed as "" when no carrier is checked.
                    listener.onClick(mSMSLayout.getText().trim(), mCodeLayoutS.getText().trim(), market);
                }
            }
        });
    }

    public interface onSMSSubmitClickListener {
        void onClick(String phone, String code, String marker);
    }

    /**
     * Hooks the SMS send-code button; only the phone number is validated before its trimmed value
     * is passed on.
     */
    public void setSMSSendClickListener(final onSendClickListener listener) {
        mCodeLayoutS.setButtonClickListener(new View.OnClickListener() {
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
     * true shows the email form and highlights its tab; false does the same for SMS. The forms use
     * GONE so the hidden one takes no space, while the underlines use INVISIBLE so the tab labels
     * stay in place. Uses views built in createLayout, so that must have run.
     */
    public void selectBoxLeft(Boolean isLeft) {
        if (isLeft) {
            emailTextView.setTextColor(0xffF79B00);
            SMSTextView.setTextColor(0xff333333);
            emailLine.setVisibility(View.VISIBLE);
            SMSLine.setVisibility(View.INVISIBLE);
            fragmentEmailLayout.setVisibility(View.VISIBLE);
            fragmentSMSLayout.setVisibility(View.GONE);

        } else {
            emailTextView.setTextColor(0xff333333);
            SMSTextView.setTextColor(0xffF79B00);
            emailLine.setVisibility(View.INVISIBLE);
            SMSLine.setVisibility(View.VISIBLE);
            fragmentEmailLayout.setVisibility(View.GONE);
            fragmentSMSLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean checkEmail(String account) {
        return isEmailLegitimate(context, account);
    }

    public boolean checkPhone(String phone) {
        return isPhone(context, phone);
    }

    /**
     * Checks the address first and returns false at once if it fails; the code check runs only for
     * a valid address.
     */
    public boolean checkEmailAll(String account, String code) {
        if (!isEmailLegitimate(context, account)) {
            return false;
        } else return isCodeLegitimate(context, code);
    }

    /**
     * Same order as checkEmailAll: phone first, and the code only if the phone passes.
     */
    public boolean checkPhoneAll(String phone, String code) {
        if (!isPhone(context, phone)) {
            return false;
        } else return isCodeLegitimate(context, code);
    }

    /**
     * Reports the email agreement checkbox, which stays unchecked until the user ticks it;
     * checkedBoxSMS does the same for the SMS form.
     */
    public boolean checkedBoxEmail() {
        return mCheckBoxEmail.isChecked();
    }

    public boolean checkedBoxSMS() {
        return mCheckBoxSMS.isChecked();
    }

    /**
     * Forwards style and time to the email code field; setSmsButtonStyle does the same for the SMS
     * code field.
     */
    public void setEmailButtonStyle(int style, int time) {
        mCodeLayoutE.setButtonStyle(style, time);
    }

    public void setSmsButtonStyle(int style, int time) {
        mCodeLayoutS.setButtonStyle(style, time);
    }

    /**
     * Locks the panel to email: hiding the tab row stops the user from switching tabs, and the
     * title changes to the email heading.
     */
    public void showEmailOnly() {
        setTitleText(Tools.getString(context, "gtako_email_certification"));
        mSelectLayout.setVisibility(GONE);
        fragmentEmailLayout.setVisibility(View.VISIBLE);
        fragmentSMSLayout.setVisibility(View.GONE);
    }

    /**
     * Locks the panel to the phone form with its own title. The tab underline and label colours
     * are left as they were, hidden along with the tab row.
     */
    public void showPhoneOnly() {
        setTitleText(Tools.getString(context, "gtako_message_retrieving"));
        mSelectLayout.setVisibility(GONE);
        fragmentEmailLayout.setVisibility(View.GONE);
        fragmentSMSLayout.setVisibility(View.VISIBLE);
    }
}
