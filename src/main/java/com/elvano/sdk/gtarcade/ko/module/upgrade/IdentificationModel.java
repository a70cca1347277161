/*
 * Binds an e-mail address or a phone number to the current account in two steps: send a code, then
 * submit it. Each send first calls ForgotManager.checkBind. A success there only shows a toast.
 * Failure code 0x137 chains a verify-token request and then the actual code send, and any other
 * failure shows the server message. Submits go to UpgradeManager.bindEmail or bindPhone; on
 * success they report identificationSuccess with the channel type and finish. The SMS session id
 * flows from the send step to the phone submit, and isSuccess decides in onDestroy whether a
 * cancel is reported.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.constant.Code;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.SendEmailVerify;
import com.elvano.sdk.gtarcade.ko.module.base.SendSMSVerify;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.view.IdentificationLayout;

/**
 * 账号绑定页面
 */
public class IdentificationModel extends BaseModel{
    private IdentificationLayout mLayout;
    private int type;
    /**
     * Replaced by the session id from a successful SMS send. A phone submit made before any such
     * send still carries this initial "1".
     */
    private String sms_session_id = "1";
    /**
     * Set to true only by a successful bind, just before finish, and read in onDestroy to choose
     * whether a cancel is reported.
     */
    private Boolean isSuccess;

    public IdentificationModel(SdkActivity sdkAct, Intent intent) {
        mSdkActivity = sdkAct;
        isSuccess = false;
        // Fixed 330 by 310 dp window, converted to pixels for the current screen and centered
        // vertically; it is applied in the setContentView call below.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        param.gravity = Gravity.CENTER_VERTICAL;
        mLayout = new IdentificationLayout(sdkAct);
        // A missing extra yields 0. A value equal to neither IDF_EMAIL_ONLY nor IDF_MOBILE_ONLY
        // calls no show method and leaves the layout as it was built.
        type = intent.getIntExtra("identification_type", 0);
        if(type == Code.IDF_EMAIL_ONLY) {
            mLayout.showEmailOnly();
        }else if(type == Code.IDF_MOBILE_ONLY) {
            mLayout.showPhoneOnly();
        }
        mSdkActivity.setContentView(mLayout,param);
        mLayout.setEmailSendClickListener(mEmailSendClickListener);
        mLayout.setEmailClickListener(mEmailSubmitClickListener);
        mLayout.setSMSSendClickListener(mSMSSendClickListener);
        mLayout.setSMSClickListener(mSMSSubmitClickListener);
        mLayout.setBackVisibility(false);
    }

    /**
     * Handles the e-mail send button. The address is captured as final so the nested callbacks can
     * reuse it for the token and send calls.
     */
    private IdentificationLayout.onSendClickListener mEmailSendClickListener = new IdentificationLayout.onSendClickListener(){
        @Override
        public void onClick(final String address) {
            ForgotManager.getInstance().checkBind(mSdkActivity, "email", address, new OnRequestListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse body) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_input_email_authenticated"));
                }

                @Override
                public void onFailed(int code, String msg) {
                    super.onFailed(code);
                    // Only code 0x137 leads on to sending a code; every other failure just shows
                    // the message from the server.
                    if(code == 0x137){
                        GtaLog.d("检查邮箱账号并发送验证码"+code  +" "+msg);
                        ForgotManager.getInstance().sendEmailCodeVerify(mSdkActivity, address, new OnRequestListener<SendEmailVerify>() {
                            @Override
                            public void onSuccess(SendEmailVerify body) {
                                // A missing body or token stops the chain here without any toast,
                                // so the user sees no feedback in that case.
                                if(body == null || body.getEmail_token() == null) return;
                                ForgotManager.getInstance().sendEmailCode(mSdkActivity, "2", address, body.getEmail_token(), new OnRequestListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse body) {
                                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_email_been_send"));
                                        // The send button is restyled only after the code was
                                        // actually sent, not when the check, token or send step
                                        // fails.
                                        mLayout.setEmailButtonStyle(1, 60);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // A failed send shows the server message and leaves the
                                        // button style unchanged.
                                        super.onFailed(code, msg);
                                        ToastUtils.show(mSdkActivity, msg);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                super.onFailed(code, msg);
                                ToastUtils.show(mSdkActivity, msg);
                            }
                        });
                    } else {
                        ToastUtils.show(mSdkActivity, msg);
                    }
                }
            });
        }
    };

    private IdentificationLayout.onSendClickListener mSMSSendClickListener = new IdentificationLayout.onSendClickListener(){
        @Override
        public void onClick(final String phone) {
            ForgotManager.getInstance().checkBind(mSdkActivity, "phone", phone, new OnRequestListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse body) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_input_phone_authenticated"));
                }

                @Override
                public void onFailed(int code, String msg) {
                    super.onFailed(code);
                    // Same branching as the e-mail path: only 0x137 proceeds to the SMS
                    // verify-token and send requests.
                    if(code == 0x137){
                        GtaLog.d("检查短信并发送验证码"+code  +" "+msg);
                        ForgotManager.getInstance().sendSmsCodeVerify(mSdkActivity, phone, new OnRequestListener<SendSMSVerify>() {
                            @Override
                            public void onSuccess(SendSMSVerify body) {
                                if(body == null || body.getSms_token() == null) return;
                                // The token from the verify step is required here. The response
                                // type is SendSMSVerify because it also carries the session id
                                // read below.
                                ForgotManager.getInstance().sendSMSCode(mSdkActivity, "2", phone, body.getSms_token(), new OnRequestListener<SendSMSVerify>() {
                                    @Override
                                    public void onSuccess(SendSMSVerify body) {
                                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_sms_been_send"));
                                        // Kept for bindPhone. A later successful send overwrites
                                        // it, so a submit always uses the newest session.
                                        sms_session_id = body.getSms_session_id();
                                        mLayout.setSmsButtonStyle(1, 60);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        super.onFailed(code, msg);
                                        ToastUtils.show(mSdkActivity, msg);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                super.onFailed(code, msg);
                                ToastUtils.show(mSdkActivity, msg);
                            }
                        });
                    } else {
                        ToastUtils.show(mSdkActivity, msg);
                    }
                }
            });
        }
    };

    private IdentificationLayout.onEmailSubmitClickListener mEmailSubmitClickListener = new IdentificationLayout.onEmailSubmitClickListener() {
        @Override
        public void onClick(String address, String code) {
            // allowNotice is "1" when the e-mail tab's notice box is checked, else "0".
            String allowNotice = mLayout.checkedBoxEmail() ? "1" : "0";
            // The notice flag is read at submit time, so the box state when the button is pressed
            // is what gets sent.
            UpgradeManager.getInstance().bindEmail(mSdkActivity, address, code, allowNotice, new OnRequestListener<BaseResponse>(){
                @Override
                public void onSuccess(BaseResponse body) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_identity_success"));
                    // isSuccess is set before finish so that onDestroy, whenever it runs, skips
                    // the cancel report.
                    UpgradeManager.getInstance().identificationSuccess(Code.IDF_EMAIL_ONLY);
                    isSuccess = true;
                    finish(mSdkActivity);
                }

                @Override
                public void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    ToastUtils.show(mSdkActivity, msg);
                }
            });
        }
    };

    private IdentificationLayout.onSMSSubmitClickListener mSMSSubmitClickListener = new IdentificationLayout.onSMSSubmitClickListener(){
        @Override
        public void onClick(String phone, String code, String marker) {
            String allowNotice = mLayout.checkedBoxSMS() ? "1" : "0";
            // sms_session_id comes from the latest successful SMS send. marker is passed through
            // from the layout unchanged.
            UpgradeManager.getInstance().bindPhone(mSdkActivity, phone, code, sms_session_id, marker, allowNotice, new OnRequestListener<BaseResponse>(){
                @Override
                public void onSuccess(BaseResponse body) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_identity_success"));
                    UpgradeManager.getInstance().identificationSuccess(Code.IDF_MOBILE_ONLY);
                    isSuccess = true;
                    finish(mSdkActivity);
                }

                @Override
                public void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    ToastUtils.show(mSdkActivity, msg);
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        isFinish(true);
        super.onDestroy();
        // Leaving the page without a successful bind, for example closing it after only sending a
        // code, reports identificationCancel. This runs after isFinish and the base teardown.
        if(!isSuccess) {
            UpgradeManager.getInstance().identificationCancel();
        }
    }

}
