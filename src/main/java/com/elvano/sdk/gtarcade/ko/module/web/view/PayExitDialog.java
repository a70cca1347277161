/*
 * Dialog asking whether to leave a web payment, reusing the logout layout's title, text and two
 * buttons. The left button only closes the dialog; the right button notifies the confirm listener,
 * closes the dialog and finishes the host activity. The layout is built in the constructor but
 * attached in onCreate, so the text setters can be used before show.
 */
package com.elvano.sdk.gtarcade.ko.module.web.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.elvano.sdk.gtarcade.ko.module.exit.view.LogoutLayout;
import com.elvano.sdk.gtarcade.ko.module.web.OnConfirmClickListener;

/**
 * web 支付退出对话框
 */

public class PayExitDialog extends AlertDialog{

    private LogoutLayout mLayout;
    private OnConfirmClickListener mListener;

    public PayExitDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    private void init(final Activity activity){
        mLayout = new LogoutLayout(activity);
        mLayout.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The order is notify, close the dialog, then finish the activity passed to the
        // constructor, which ends the payment page.
        mLayout.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick();
                }
                dismiss();
                activity.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout built in init becomes the content only once the dialog is first created.
        setContentView(mLayout);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setNote(String note) {
        // All three setters write into the layout, which already exists at construction, so they
        // work before or after show.
        mLayout.setDescText(note);
    }

    public void setButtonText(String left, String right) {
        mLayout.setButtonText(left, right);
    }

    public void setTitle(String title) {
        mLayout.setTitleText(title);
    }

}
