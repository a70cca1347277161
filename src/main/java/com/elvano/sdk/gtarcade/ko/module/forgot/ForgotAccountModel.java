/*
 * Drives the recover-account screen, where a user enters a bound e-mail address or phone number,
 * requests a one-time code and submits it to look up the account. Each send button runs three
 * requests in a chain through ForgotManager: check that the contact is bound, fetch a verify
 * token, then send the code with that token. Each request starts only from the previous one's
 * success callback. The submit buttons then call findUserByEmail or findUserByPhone, and the phone
 * path also passes the session id captured when the SMS code was sent. Every failure shows the
 * server message as a toast, and a successful submit finishes the activity.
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
import com.elvano.sdk.gtarcade.ko.module.base.FindUserNameVerify;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.SendEmailVerify;
import com.elvano.sdk.gtarcade.ko.module.base.SendSMSVerify;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.forgot.view.ForgotAccountLayout;

public class ForgotAccountModel extends BaseModel {

    private ForgotAccountLayout mLayout;
    /**
     * The page to return to on back, read from ForgotManager once at construction and returned by
     * getBackModel.
     */
    private String goToPage;

    public ForgotAccountModel(SdkActivity sdkActivity, Intent data) {
        this.mSdkActivity = sdkActivity;
        goToPage = ForgotManager.getInstance().getForgotAccountReturnPage();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER_VERTICAL;
        mLayout = new ForgotAccountLayout(sdkActivity);
        mSdkActivity.setContentView(mLayout, params);
        mLayout.setEmailSendClickListener(mEmailSendClickListener);
        mLayout.setEmailClickListener(mEmailSubmitClickListener);
        mLayout.setSMSSendClickListener(mSMSSendClickListener);
        mLayout.setSMSClickListener(mSMSSubmitClickListener);
        // The e-mail tips link and the SMS tips link both open the same support mail composer; the
        // tips are revealed when checkBind fails with status 201.
        mLayout.setOnEmailTipsTextClickLister(new OnMagicTextClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });
        mLayout.setOnSMSTipsTextClickLister(new OnMagicTextClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });
    }

    /**
     * Builds a mailto URI for the configured support address, or the fixed fallback, and opens a
     * chooser so the user can pick a mail app; the subject, body and chooser title are all empty
     * strings.
     */
    private void sendEmail() {
        String email;
        InitConfig initConfig = SdkConfig.getInstance().getSupportEmail();
        if (initConfig != null) {
            email = initConfig.getValue();
        } else {
            email = "support@mail.example";
        }
        String uriStr = "mailto:" + email;
        Uri uri = Uri.parse(uriStr);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, "");
        mSdkActivity.startActivity(Intent.createChooser(i, ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts at "1" and is replaced by the id returned from sendSMSCode; a phone submit made
     * before any successful send passes this starting value.
     */
    private String sms_session_id = "1";
    private Handler mHandler;
    private int time = 59;

    private ForgotAccountLayout.onSendClickListener mEmailSendClickListener = new ForgotAccountLayout.onSendClickListener() {
        @Override
        public void onClick(final String email) {
            // Step one: the typed address must be bound to an account before any code is
            // requested.
            ForgotManager.getInstance().checkBind(mSdkActivity, "email", email, new OnRequestListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    ForgotManager.getInstance().sendEmailCodeVerify(mSdkActivity, email, new OnRequestListener<SendEmailVerify>() {
                        @Override
                        public void onSuccess(SendEmailVerify data) {
                            // A missing response or token ends the chain here with no toast and no
                            // change to the layout.
                            if (data != null && data.getEmail_token() != null) {
                                // Passes the literal "3" and the token from the previous step; on
                                // success the tips are hidden and the send button is restyled with
                                // the values 1 and 60.
                                ForgotManager.getInstance().sendEmailCode(mSdkActivity, "3", email, data.getEmail_token(), new OnRequestListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        mLayout.showEmailTips(false);
                                        mLayout.setEmailButtonStyle(1, 60);
                                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_email_been_send"));
                                    }

                                    @Override
                                    public void onFailed(int statusCode, String msg) {
                                        super.onFailed(statusCode, msg);
                                        ToastUtils.show(mSdkActivity, msg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(int statusCode, String msg) {
                            super.onFailed(statusCode, msg);
                            ToastUtils.show(mSdkActivity, msg);
                        }
                    });
                }

                @Override
                public void onFailed(int statusCode, String msg) {
                    super.onFailed(statusCode);
                    // Status 201 also reveals the e-mail tips, whose link opens the support mail
                    // composer; every failure code shows the server message.
                    if (statusCode == 201) {
                        mLayout.showEmailTips(true);
                        ToastUtils.show(mSdkActivity, msg);
                    } else {
                        ToastUtils.show(mSdkActivity, msg);
                    }
                }
            });
        }

    };

    private ForgotAccountLayout.onSendClickListener mSMSSendClickListener = new ForgotAccountLayout.onSendClickListener() {
        @Override
        public void onClick(final String mobile) {
            ForgotManager.getInstance().checkBind(mSdkActivity, "phone", mobile, new OnRequestListener<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse data) {
                    ForgotManager.getInstance().sendSmsCodeVerify(mSdkActivity, mobile, new OnRequestListener<SendSMSVerify>() {
                        @Override
                        public void onSuccess(SendSMSVerify data) {
                            // As on the e-mail path, a missing response or token stops the chain
                            // without any feedback.
                            if (data != null && data.getSms_token() != null) {
                                ForgotManager.getInstance().sendSMSCode(mSdkActivity, "3", mobile, data.getSms_token(), new OnRequestListener<SendSMSVerify>() {
                                    @Override
                                    public void onSuccess(SendSMSVerify data) {
                                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_sms_success_send"));
                                        mLayout.showSMSTips(false);
                                        mLayout.setSmsButtonStyle(1, 60);
                                        // Stores the session id that the phone submit sends; each
                                        // later successful send overwrites it.
                                        sms_session_id = data.getSms_session_id();
                                    }

                                    @Override
                                    public void onFailed(int statusCode, String msg) {
                                        super.onFailed(statusCode, msg);
                                        ToastUtils.show(mSdkActivity, msg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(int statusCode, String msg) {
                            super.onFailed(statusCode, msg);
                            ToastUtils.show(mSdkActivity, msg);
                        }
                    });
                }

                @Override
                public void onFailed(int statusCode, String msg) {
                    super.onFailed(statusCode);
                    // Status 201 also reveals the SMS tips; every failure code shows the server
                    // message.
                    if (statusCode == 201) {
                        ToastUtils.show(mSdkActivity, msg);
                        mLayout.showSMSTips(true);
                    } else {
                        ToastUtils.show(mSdkActivity, msg);
                    }
                }
            });
        }
    };

    /**
     * Sends the typed address and code. Success shows the sent message and closes the page, while
     * failure leaves it open with the server message so the user can retry.
     */
    private ForgotAccountLayout.onEmailSubmitClickListener mEmailSubmitClickListener = new ForgotAccountLayout.onEmailSubmitClickListener() {
        @Override
        public void onClick(final String email, String verifiedCode) {
            ForgotManager.getInstance().findUserByEmail(mSdkActivity, email, verifiedCode, new OnRequestListener<FindUserNameVerify>() {
                @Override
                public void onSuccess(FindUserNameVerify data) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_email_been_send"));
                    BaseModel.finish(mSdkActivity);
                }

                @Override
                public void onFailed(int statusCode, String msg) {
                    super.onFailed(statusCode, msg);
                    ToastUtils.show(mSdkActivity, msg);
                }
            });
        }
    };

    private ForgotAccountLayout.onSMSSubmitClickListener mSMSSubmitClickListener = new ForgotAccountLayout.onSMSSubmitClickListener() {
        @Override
        public void onClick(final String mobile, String verifiedCode) {
            // Uses the sms_session_id from the latest successful send, so sending again before
            // submitting swaps in the newer session.
            ForgotManager.getInstance().findUserByPhone(mSdkActivity, mobile, verifiedCode, sms_session_id, new OnRequestListener<FindUserNameVerify>() {

                @Override
                public void onSuccess(FindUserNameVerify data) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_sms_success_send"));
                    BaseModel.finish(mSdkActivity);
                }

                @Override
                public void onFailed(int statusCode, String msg) {
                    super.onFailed(statusCode, msg);
                    ToastUtils.show(mSdkActivity, msg);
                }
            });
        }
    };

    /**
     * Returns the page captured at construction, not a value looked up when back is pressed.
     */
    @Override
    protected String getBackModel() {
        return goToPage;
    }
}
