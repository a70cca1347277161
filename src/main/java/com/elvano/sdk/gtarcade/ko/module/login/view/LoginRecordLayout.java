/*
 * Shows a previously used account in a selector, with a confirm button below it and an underlined
 * add-account link at the bottom, and reports the selected account through a callback.
 * createLayout hides the title and back controls, builds the three parts and stacks them in a
 * centered vertical column. A confirm click asks the selector for its account at click time and
 * hands it to whatever onConfirmListener is set then. The setters delegate to mAccountShowLayout
 * and mAddAccount, which stay null until createLayout has run.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.ko.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;
import com.elvano.sdk.gtarcade.ko.module.base.Account;

public class LoginRecordLayout extends ParentFrameLayout {

    public AccountSelectLayout mAccountShowLayout;


    private onConfirmListener mOnConfirmListener;
    public TextView mAddAccount;

    public LoginRecordLayout(Context context) {
        super(context);
    }

    /**
     * A class with an empty onClick rather than an interface: callers subclass it and override
     * onClick, and an instance that does not override it silently ignores confirmations.
     */
    public static class onConfirmListener {
        public void onClick(Account account) {

        }
    }


    @Override
    public View createLayout(Context context, String... strings) {
        setTitleTextVisibility(false);
        setBackVisibility(false);
        mAccountShowLayout = new AccountSelectLayout(context);
        mAccountShowLayout.setHint(Tools.getString(context, "gtako_login_input_account"));
        mAccountShowLayout.setMaxLength(50);
        BtnLayout btnLayout = new BtnLayout(context);
        // With setVisible(false, true), this row keeps only its right button showing, which is the
        // confirm action.
        btnLayout.setVisible(false, true);
        btnLayout.setRightText(Tools.getString(context, "gtako_account_confirm"));

        btnLayout.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read on each click rather than captured here, so
                // setOnConfirmListener may be called before or after the layout is built; with no
                // listener set, a click does nothing.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onClick(mAccountShowLayout.returnItemAccount());
                }
            }
        });
        // The RelativeLayout size constants are inherited from ViewGroup.LayoutParams, so they
        // carry the same values as the LinearLayout ones. The 60dp margin separates the buttons
        // from the selector.
        LinearLayout.LayoutParams btnLa = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLa.topMargin = LayoutUtils.dpToPx(context, 60);

        mAddAccount = createAddAccountLayout(context);

        // The link is a fixed 290 by 30dp box placed 20dp below the buttons, with its text
        // centered inside.
        LinearLayout.LayoutParams addAccountLP = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 290),
                LayoutUtils.dpToPx(context, 30));

        addAccountLP.topMargin = LayoutUtils.dpToPx(context, 20);
        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mAccountShowLayout);
        parentLayout.addView(btnLayout, btnLa);
        parentLayout.addView(mAddAccount, addAccountLP);

        return parentLayout;
    }

    private TextView createAddAccountLayout(Context context) {
        CustomTextView addAccount = new CustomTextView(context);
        addAccount.setText(Tools.getString(context, "gtako_add_new_account"));
        addAccount.setTextSize(12);
        addAccount.setTextColor(0xffff9b00);
        addAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // setFlags above replaced the paint's whole flag set, dropping anti-aliasing. These two
        // calls have to follow it, or the smoothing and the fake bold would be wiped out as well.
        addAccount.getPaint().setAntiAlias(true);//抗锯齿
        addAccount.getPaint().setFakeBoldText(true);
        addAccount.setSingleLine(true);
        addAccount.setBackgroundColor(Color.TRANSPARENT);
        addAccount.setGravity(Gravity.CENTER);
        return addAccount;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(parentLp);
        return linearLayout;
    }

    /**
     * The name is passed unchanged to the selector's setTextText; nothing here checks it or looks
     * it up.
     */
    public void setUsername(String username) {
        mAccountShowLayout.setTextText(username);
    }

    public void setImageDrawable(Drawable drawable) {
        mAccountShowLayout.setImageDrawable(drawable);
    }


    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    public void setOnAddAccountListener(OnClickListener onClickListener) {
        mAddAccount.setOnClickListener(onClickListener);
    }
}
