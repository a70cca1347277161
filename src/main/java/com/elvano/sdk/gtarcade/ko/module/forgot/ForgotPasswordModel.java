/*
 * Runs the password-recovery screen for an account once it is known which contact methods are
 * bound to it. There are two paths, email and SMS, and each has two steps. A send listener checks
 * the binding, fetches a token and asks the server to send a code. A submit listener then trades
 * that code for a reset token and hands it to ForgotManager.resetPassword before this screen
 * closes. The only state shared between the steps and callbacks is the countdown counter, the
 * handler and the SMS session id.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.OnMagicTextClickListener;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.ResetPswTokenVerify;
import com.elvano.sdk.gtarcade.ko.module.base.SendEmailVerify;
import com.elvano.sdk.gtarcade.ko.module.base.SendSMSVerify;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.forgot.view.ForgotPasswordLayout;

public class ForgotPasswordModel extends BaseModel {

    private ForgotPasswordLayout mLayout;
    private String username;
    /**
     * Holds the binding flag strings passed in the intent; ForgotPswByAccountModel builds them
     * from integer bind flags, and only the exact strings "1" and "0" are matched below.
     */
    private String bindEmail;
    private String bindPhone;
    /**
     * Seconds left on the email resend countdown; it is reset to 59 each time a countdown
     * finishes.
     */
    private int time = 59;
    /**
     * Posts the countdown ticks; it is set to null in onDestroy so that a pending tick stops
     * rescheduling itself.
     */
    private Handler mHandler;
    /**
     * Sent with the SMS code on submit; it is overwritten by the session id the server returns
     * once a code has actually been sent.
     */
    private String sms_session_id = "1";

    private String goToPage;

    public ForgotPasswordModel(SdkActivity mSdkActivity, Intent intent) {
        this.mSdkActivity = mSdkActivity;

        username = intent.getStringExtra("account_name");
        bindEmail = intent.getStringExtra("email");
        bindPhone = intent.getStringExtra("phone");

        mLayout = new ForgotPasswordLayout(mSdkActivity);
        // Email bound with no phone shows only the email form, and the reverse shows only the
        // phone form. Both bound, or any other value such as a missing extra, leaves the layout's
        // default view.
        if ("1".equals(bindEmail) && "0".equals(bindPhone)) {
            mLayout.showEmailOnly();
        } else if ("0".equals(bindEmail) && "1".equals(bindPhone)) {
            mLayout.showPhoneOnly();
        }

        mHandler = new Handler();
        // Gives the content a fixed size of 330 by 310 dp, converted to pixels for this device and
        // centred vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(mLayout, params);
        // The page to return to comes from the caller's intent and is what getBackModel reports.
        goToPage = intent.getStringExtra("go_to_page");

        mLayout.setEmailSendClickListener(mEmailSendClickListener);
        mLayout.setEmailClickListener(mEmailSubmitClickListener);

        mLayout.setSMSSendClickListener(mSMSSendClickListener);
        mLayout.setSMSClickListener(mSMSSubmitClickListener);


        mLayout.setOnEmailTipsTextClickLister(new OnMagicTextClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        // The SMS help text opens the same support-mail chooser as the email help text.
        mLayout.setOnSMSTipsTextClickLister(new OnMagicTextClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
    }

    /**
     * Opens a mail chooser addressed to the configured support email, with an empty subject and
     * body.
     */
    private void sendEmail() {
        InitConfig supportEmail = SdkConfig.getInstance().getSupportEmail();
        String supportEmailString = "support@helpdesk.example";
        // Falls back to the built-in address when the SDK config has no support-email entry.
        if (supportEmail != null) {
            supportEmailString = supportEmail.getValue();
        }
        Uri uri = Uri.parse("mailto:" + supportEmailString);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        mSdkActivity.startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    protected Intent getBackData() {
        // Back-navigation data is a new SdkActivity intent that carries only the account name, so
        // the previous page can refill it.
        Intent intent = new Intent(mSdkActivity, SdkActivity.class);
        intent.putExtra("account_name", username);
        return intent;
    }


    /**
     * Trades the email and code for a reset token, then starts the reset-password step with this
     * class name as its origin.
     */
    private ForgotPasswordLayout.onEmailSubmitClickListener mEmailSubmitClickListener = new ForgotPasswordLayout.onEmailSubmitClickListener() {

        @Override
        public void onClick(final String email, final String code) {
            ForgotManager.getInstance()
                    .findPswByEmail(mSdkActivity, email, code, username,
                            new OnRequestListener<ResetPswTokenVerify>() {
                                @Override
                                public void onSuccess(ResetPswTokenVerify data) {
                                    // If the response or its token is null, nothing happens: there
                                    // is no toast and the screen stays open.
                                    if (data != null && data.getReset_token() != null) {
                                        ForgotManager.getInstance()
                                                .resetPassword(mSdkActivity, data.getReset_token(),
                                                        username, ForgotPasswordModel.class.getName());
                                        // This screen finishes only after the reset step has been
                                        // launched.
                                        finish(mSdkActivity);
                                    }
                                }

                                @Override
                                public void onFailed(int errorid, String msg) {
                                    super.onFailed(errorid, msg);
                                    ToastUtils.show(mSdkActivity, msg);
                                }
                            });
        }
    };
    /**
     * Works like the email submit, except that it also sends the SMS session id stored by the last
     * successful send.
     */
    private ForgotPasswordLayout.onSMSSubmitClickListener mSMSSubmitClickListener = new ForgotPasswordLayout.onSMSSubmitClickListener() {
        @Override
        public void onClick(final String phone, final String code) {
            ForgotManager.getInstance()
                    .findPswByPhone(mSdkActivity, phone, code, sms_session_id, username,
                            new OnRequestListener<ResetPswTokenVerify>() {
                                @Override
                                public void onSuccess(ResetPswTokenVerify data) {
                                    if (data != null && data.getReset_token() != null) {
                                        ForgotManager.getInstance()
                                                .resetPassword(mSdkActivity, data.getReset_token(),
                                                        username, ForgotPasswordModel.class.getName());
                                        finish(mSdkActivity);
                                    }

                                }

                                @Override
                                public void onFailed(int errorid, String msg) {
                                    super.onFailed(errorid, msg);
                                    ToastUtils.show(mSdkActivity, msg);
                                }
                            });
        }
    };

    /**
     * Runs three requests in a chain: checkBind for the email, then sendEmailCodeVerify for a
     * token, then sendEmailCode with that token. Any failure shows the server message and stops
     * the chain.
     */
    private ForgotPasswordLayout.onSendClickListener mEmailSendClickListener = new ForgotPasswordLayout.onSendClickListener() {

        @Override
        public void onClick(final String email) {
            ForgotManager.getInstance().checkBind(mSdkActivity, "email", email,
                    new OnRequestListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            ForgotManager.getInstance()
                                    .sendEmailCodeVerify(mSdkActivity, email,
                                            new OnRequestListener<SendEmailVerify>() {
                                                @Override
                                                public void onSuccess(SendEmailVerify data) {
                                                    // Without an email token the chain stops silently,
                                                    // with no code sent and no toast.
                                                    if (data != null && data.getEmail_token() != null) {
                                                        ForgotManager.getInstance()
                                                                .sendEmailCode(mSdkActivity, "3", email,
                                                                        data.getEmail_token(),
                                                                        new OnRequestListener<BaseResponse>() {

                                                                            @Override
                                                                            public void onSuccess(BaseResponse data) {
                                                                                // Locks the button and starts the countdown one
                                                                                // second later. The check skips this when the button
                                                                                // is missing or the screen has been destroyed.
                                                                                if (mLayout.getEmailButton() != null && mHandler != null) {
                                                                                    mLayout.getEmailButton().setClickable(false);
                                                                                    mHandler.postDelayed(emailCountdownTick, 1000);
                                                                                }
                                                                                mLayout.setEmailButtonStyle(1, 60);
                                                                                ToastUtils.show(mSdkActivity, Tools.getString(
                                                                                        mSdkActivity,
                                                                                        "gtako_email_been_send"));
                                                                            }

                                                                            @Override
                                                                            public void onFailed(int errorid, String msg) {
                                                                                super.onFailed(errorid, msg);
                                                                                ToastUtils.show(mSdkActivity, msg);
                                                                            }

                                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFailed(int errorid, String msg) {
                                                    super.onFailed(errorid, msg);
                                                    ToastUtils.show(mSdkActivity, msg);
                                                }
                                            });

                        }

                        @Override
                        public void onFailed(int errorid, String msg) {
                            super.onFailed(errorid);
                            // Error 201 and every other code both show the server's message.
                            if (errorid == 201) {
                                ToastUtils.show(mSdkActivity, msg);
                            } else {
                                ToastUtils.show(mSdkActivity, msg);
                            }

                        }
                    });
        }
    };

    /**
     * The SMS counterpart of the email send chain: checkBind for the phone, then
     * sendSmsCodeVerify, then sendSMSCode with the SMS token.
     */
    private ForgotPasswordLayout.onSendClickListener mSMSSendClickListener = new ForgotPasswordLayout.onSendClickListener() {
        @Override
        public void onClick(final String phone) {
            ForgotManager.getInstance().checkBind(mSdkActivity, "phone", phone,
                    new OnRequestListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            ForgotManager.getInstance().sendSmsCodeVerify(mSdkActivity, phone,
                                    new OnRequestListener<SendSMSVerify>() {
                                        @Override
                                        public void onSuccess(SendSMSVerify data) {
                                            if (data != null && data.getSms_token() != null) {
                                                ForgotManager.getInstance()
                                                        .sendSMSCode(mSdkActivity, "3", phone,
                                                                data.getSms_token(),
                                                                new OnRequestListener<SendSMSVerify>() {
                                                                    @Override
                                                                    public void onSuccess(SendSMSVerify data) {
                                                                        ToastUtils.show(mSdkActivity, Tools.getString(
                                                                                mSdkActivity,
                                                                                "gtako_sms_success_send"));
                                                                        // This keeps the session id that the later
                                                                        // findPswByPhone call must send along with the
                                                                        // entered code.
                                                                        sms_session_id = data.getSms_session_id();

                                                                        mLayout.setSmsButtonStyle(1, 60);
                                                                    }

                                                                    @Override
                                                                    public void onFailed(int errorid, String msg) {
                                                                        super.onFailed(errorid, msg);
                                                                        ToastUtils.show(mSdkActivity, msg);
                                                                    }
                                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailed(int errorid, String msg) {
                                            super.onFailed(errorid, msg);
                                            ToastUtils.show(mSdkActivity, msg);
                                        }
                                    });

                        }

                        @Override
                        public void onFailed(int errorid, String msg) {
                            super.onFailed(errorid);
                            if (errorid == 201) {
                                ToastUtils.show(mSdkActivity, msg);
                            } else {
                                ToastUtils.show(mSdkActivity, msg);
                            }
                        }
                    });
        }
    };

    /**
     * Each tick shows the current value and then decrements it. Starting from 59 the button reads
     * 59s, 58s and so on down to 1s; at the next tick time goes from 0 to -1, so the tick ends the
     * countdown.
     */
    Runnable emailCountdownTick = new Runnable() {
        @Override
        public void run() {
            if (mLayout.getEmailButton() != null && mHandler != null) {
                mLayout.getEmailButton().setText(time-- + "s");
                // Keeps rescheduling while the counter is still at 0 or above, so the full
                // countdown runs for about sixty one-second ticks.
                if (time >= 0) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    // Resets the counter for the next send, makes the button clickable again and
                    // restores its label, which replaces the "0s" just written.
                    time = 59;
                    mLayout.getEmailButton().setClickable(true);
                    mLayout.getEmailButton().setText(
                            Tools.getString(mSdkActivity, "gtako_retrieving_acquire_captcha"));
                }
            }
        }
    };


    /**
     * Clearing the handler makes any tick that is already queued fail its null check and stop
     * without posting again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    /**
     * Returns the page named by the intent's go_to_page extra; it is null if the caller did not
     * set one.
     */
    @Override
    protected String getBackModel() {
        return goToPage;
    }
}
