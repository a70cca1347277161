/*
 * Builds the popup shown while an account is pending deletion. createLayout takes the remaining
 * day count as its first argument. It stacks a text block with the highlighted day count, an
 * orange divider, a login button and an underlined cancel text. The title's close icon is replaced
 * with a question icon. The button and cancel text are created only in createLayout, so their
 * listener setters must be called after it has run. The close action is wired through
 * setAccountCloseClickListener.
 */
package com.elvano.sdk.gtarcade.ko.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.ParentFrameLayout;

/**
 * 账号删除中 显示弹框
 */
public class AccountDeleteLayout extends ParentFrameLayout {

    private Button mLoginButton;
    private TextView mCancelTextView;
    /**
     * Day count as text from args[0]; parsed and searched for in createDayTextView.
     */
    private String mEndTime;

    public AccountDeleteLayout(Context context) {
        super(context);
    }

    public AccountDeleteLayout(Context context, String title) {
        super(context, title);
    }

    @Override
    public View createLayout(Context context, String... args) {
        Log.d("TAGLayout", "createLayout: extData:"+args);
        // If no argument arrives, mEndTime stays null and Integer.parseInt in createDayTextView
        // throws NumberFormatException, as it does for any non-numeric text.
        if (args.length>=1){
            mEndTime = args[0];
        }
        setTitleText(Tools.getString(context, "account_delete_ing"));
        setBackVisibility(false);
        // Swaps the close icon for a question icon; its clicks still go to the listener from
        // setAccountCloseClickListener.
        setCloseImageDrawable(DrawableUtils.getDrawable(context, "yz_icon_title_question"));
        LinearLayout baseLinearLayout = new LinearLayout(context);
        baseLinearLayout.setOrientation(LinearLayout.VERTICAL);
        //创建提示
        LinearLayout textLinearLayout = createContentLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = LayoutUtils.dpToPx(context, 45);
        // Divider is 1dp tall, spans the width less 10dp on each side, and sits 20dp below the
        // text block.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LayoutUtils.dpToPx(context, 1));
        //分割线
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(0xFFFF9C19);
        lp2.leftMargin = LayoutUtils.dpToPx(context, 10);
        lp2.rightMargin = LayoutUtils.dpToPx(context, 10);
        lp2.topMargin = LayoutUtils.dpToPx(context, 20);

        mLoginButton = createLoginButton(context);
        // The login button is a fixed 221dp by 40dp, centered 23dp below the divider.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 221),
                LayoutUtils.dpToPx(context, 40));
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 23);
            layoutParams.gravity = Gravity.CENTER;

        mCancelTextView = createCancelTextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = LayoutUtils.dpToPx(context, 23);
        layoutParams2.gravity = Gravity.CENTER;

        // The order of these addView calls sets the vertical order: text, divider, button, cancel
        // text.
        baseLinearLayout.addView(textLinearLayout, lp);
        baseLinearLayout.addView(imageView, lp2);
        baseLinearLayout.addView(mLoginButton, layoutParams);
        baseLinearLayout.addView(mCancelTextView, layoutParams2);
        return baseLinearLayout;
    }

    /**
     * 登录游戏的按钮
     */
    public void setLoginButtonClickListener(View.OnClickListener listener) {
        // mLoginButton is null until createLayout has run.
        mLoginButton.setOnClickListener(listener);
    }

    /**
     * 取消登录
     */
    public void setCancelLoginButtonClickListener(View.OnClickListener listener) {
        // mCancelTextView is also created only in createLayout.
        mCancelTextView.setOnClickListener(listener);
    }

    /**
     * 用户账号删除的返回按钮
     */
    public void setAccountCloseClickListener(View.OnClickListener listener) {
        setCloseClickListener(listener);
    }


    private LinearLayout createContentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Built first so the day line leads the block; it reads mEndTime, so createLayout must
        // have stored it already.
        TextView day = createDayTextView(context);
        TextView cannotRecovered = createTextView(context, Tools.getString(context, "account_delete_cannot_recovered"));
        TextView revoke = createTextView(context, Tools.getString(context, "account_delete_revoke"));
        linearLayout.addView(day);
        linearLayout.addView(cannotRecovered);
        linearLayout.addView(revoke);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    private TextView createCancelTextView(Context context) {
        TextView textView = new TextView(context);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(Tools.getString(context, "account_cancel_login"));
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xFFFFA92C);
        return textView;
    }

    private Button createLoginButton(Context context) {
        Button button = new Button(context);
        button.setText(Tools.getString(context, "gtako_login"));
        button.setTextColor(Color.WHITE);
        button.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 16)));

        // Background is a selector from DrawableUtils.newSelector over two rounded orange fills,
        // the first matching the divider color.
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF9C19),
                new RoundCorner(context, 0xFFFCAF12)));
        return button;
    }

    private TextView createDayTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xFF5F5F5F);
        boolean atLeastTen = false;
        // The parsed value only picks the message and the span length; the text itself inserts
        // mEndTime as given.
        int day = Integer.parseInt(mEndTime);
        String text = "";
        // Fewer than one day uses a separate message. If that message does not contain mEndTime,
        // the plain-text branch below is taken and nothing is colored.
        if (day<1){
             text = Tools.getString(context, "account_delete_less_day");
        }else{
             // Inserts the raw day string into the localized format, for example "7" or "15".
             text = String.format(Tools.getString(context, "account_delete_day"),mEndTime);
        }
        // atLeastTen is true when day is 10 or more. The span then covers two characters, otherwise
        // one.
        if (day<10){
            atLeastTen = false;
        }else{
            atLeastTen = true;
        }
        // indexOf finds the first match, so the span starts there even if the same digits appear
        // earlier in the message. For "15", end is start+2 and both digits are colored; for "7",
        // end is start+1. A count of 100 or more gets only its first two characters colored.
        if(text.contains(mEndTime)){
            int start = text.indexOf(mEndTime);
            int end;
            if (atLeastTen){
                end = start+2;
            }else{
                end = start+1;
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFEF8E24);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the color.
            spannableStringBuilder.setSpan(foregroundColorSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        }else{
            textView.setText(text);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = LayoutUtils.dpToPx(context, 10);
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Shared style for the body lines: 14sp-derived size, grey, 10dp top margin, centered.
     */
    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xFF5F5F5F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = LayoutUtils.dpToPx(context, 10);
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        return textView;
    }
}
