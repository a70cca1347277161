/*
 * Drives the email confirmation page for a minor's account: it builds the layout, prefills the
 * email and code passed in the intent, and wires four listeners for the send-code button, the
 * submit button, the agreement link and closing. Sending a code starts a 10-minute countdown whose
 * running state lives in shared preferences under "gtako_email_send_timer", key "isFinish" (true
 * while counting), so clicks are ignored while it runs. onDestroy saves the current time and the
 * last remaining milliseconds, and joinEmailStartCode in the constructor subtracts the elapsed
 * time to resume the countdown on the next page. A successful check routes on the stored
 * "fromType", and setting the static Constants.TREATY_CONFIRM_MODEL_EXIT to 1 stops onDestroy from
 * reporting a close.
 */
package com.elvano.sdk.gtarcade.ko.module.email;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.util.analysis.GtaKoAnalysisUtils;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.SendEmailVerify;
import com.elvano.sdk.gtarcade.ko.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.ko.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.ko.module.email.view.EmailConfirmLayout;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.forgot.view.ForgotAccountLayout;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmailConfirmModel extends BaseModel {
    private static final String TAG = "EmailConfirmModel";
    private EmailConfirmLayout mLayout;
    /**
     * Email and code handed over in the intent extra "map_email_info"; null when the extra is
     * absent, in which case the fields are left empty.
     */
    private Map<String, String> mEmailData;
    private static boolean isStart;
    /**
     * Countdown of the current page only; it is cancelled in onDestroy, and its progress survives
     * solely through the preferences.
     */
    private CountDownTimer mEmailTimer;
    //剩余毫秒数，页面销毁时保存
    private long mMillisUntilFinished;

    /**
     * The intent may carry a serializable Map under "map_email_info"; the unchecked cast assumes
     * String keys and values.
     */
    public EmailConfirmModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;

        mLayout = new EmailConfirmLayout(mSdkActivity);

        // A fixed 330 x 310 dp page, converted to pixels for the device density and centred
        // vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER_VERTICAL;

        mSdkActivity.setContentView(mLayout, params);

        //通过邮箱序列化拿到邮箱信息
        mEmailData = (Map<String, String>) intent.getSerializableExtra("map_email_info");

        //查看协议
        mLayout.setViewClickListener(mIconListener);
        //邮箱验证确定按钮
        mLayout.setEmailClickListener(mEmailClickListener);
        //发送验证码监听
        mLayout.setEmailSendClickListener(mEmailSendClickListener);

        //关闭邮箱确认页
        mLayout.setCloseListener(mCloseOnClickListener);

        //邮箱不等于null的时候设置邮箱界面显示数据
        if (mEmailData != null && getEditTextIsNotNull()) {
            final String email = mEmailData.get("email");
            final String code = mEmailData.get("code");
            GtaLog.d(TAG + " email:" + email + ",code:" + code);
            mLayout.getLayoutEmail().getEditText().setText(email);
            mLayout.getLayoutEmailCode().getEditText().setText(code);
        }

        //判断是否没有秒  继续计时器
        joinEmailStartCode();
    }

    /**
     * 加入 是否要重新开启验证码倒计时
     */
    private void joinEmailStartCode() {
        // millis is the wall-clock time saved in onDestroy and surplus_millis the countdown
        // remaining at that moment; if either is null or empty, nothing is resumed.
        String millis = PreferenceTools.getSaveString(mSdkActivity, "gtako_email_send_timer", "millis");
        String surplus_millis = PreferenceTools.getSaveString(mSdkActivity, "gtako_email_send_timer", "surplus_millis");
        // Despite the key name, isFinish is true while a countdown runs; startTimer sets it, and
        // onFinish or a successful check clears it.
        boolean isRunning = PreferenceTools.getBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish");
        if (!TextUtils.isEmpty(millis) && !TextUtils.isEmpty(surplus_millis)) {
            if (isRunning) {
                long millis_l = Long.parseLong(millis);
                long surplus_millis_l = Long.parseLong(surplus_millis);
                // Example: 300000 ms were left when the last page closed 120000 ms ago, so
                // compareTimer is 180000 and a 3:00 countdown resumes.
                long changeNow = System.currentTimeMillis() - millis_l;
                long compareTimer = surplus_millis_l - changeNow;


                GtaLog.d(TAG + " millis str = {millis:" + millis + ", surplusMillis:"
                        + surplus_millis + ", compareTimer:" + compareTimer + "}");

                // Resumes only when at least one whole second is left; a remainder under 1000 ms
                // starts no timer and ends the countdown, so the send button works again.
                if (compareTimer / 1000 > 0) {
                    startTimer(compareTimer);
                } else {
                    PreferenceTools.createSaveBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish", false);
                }
            }
        }
    }

    /**
     * True only when both the email and code field layouts and their EditTexts exist; it guards
     * the prefill in the constructor.
     */
    private boolean getEditTextIsNotNull() {
        boolean back = false;
        if (mLayout.getLayoutEmail() != null && mLayout.getLayoutEmailCode() != null) {
            if (mLayout.getLayoutEmail().getEditText() != null && mLayout.getLayoutEmailCode().getEditText() != null) {
                back = true;
            }
        }
        return back;
    }

    /**
     * 是否重新启动  主要 为了click重复点击  计时器运行中 抛掉 点击
     */
    private ForgotAccountLayout.onSendClickListener mEmailSendClickListener = new ForgotAccountLayout.onSendClickListener() {
        @Override
        public void onClick(final String secure) {
            // A flag still true from a running countdown, including one resumed from a previous
            // page, makes this click a no-op, so no second code is requested.
            boolean isRunning = PreferenceTools.getBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish");

            if (isRunning) {
                GtaLog.d(TAG + " Timer 已启动");
                return;
            }
            // 600 * 1000 ms is 10 minutes; the countdown starts before any request, so it runs
            // whatever the requests return.
            final int timeCount = 600 * 1000;
            startTimer(timeCount);

            //发送邮箱验证码
            ForgotManager.getInstance().sendEmailCodeVerify(mSdkActivity, secure, new OnRequestListener<SendEmailVerify>() {
                @Override
                public void onSuccess(SendEmailVerify data) {

                    //检查是否获取到token
                    if (data != null && data.getEmail_token() != null) {
                        final String email_token = data.getEmail_token();

                        ForgotManager.getInstance().sendEmailCode(mSdkActivity,
                                "6",
                                secure,
                                email_token,
                                new OnRequestListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gtako_email_been_send"));
                                    }

                                    @Override
                                    public void onFailed(int status, String message) {
                                        super.onFailed(status, message);
                                        ToastUtils.show(mSdkActivity, message);
                                    }
                                });
                    }
                }

                @Override
                public void onFailed(int status, String message) {
                    super.onFailed(status, message);
                    ToastUtils.show(mSdkActivity, message);
                }
            });
        }
    };

    /**
     * Sets the running flag before starting, so the send listener and onDestroy both see the
     * countdown; each one-second tick feeds riskCountdown.
     */
    private void startTimer(long millisInFuture) {

        PreferenceTools.createSaveBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish", true);
        mEmailTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                GtaLog.d(TAG + " onTick isStart = true");
                riskCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clears the flag and restores the button label, so a new code can be requested.
                PreferenceTools.createSaveBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish", false);
                mLayout.getLayoutEmailCode().setButtonText(Tools.getString(mSdkActivity, "gtako_retrieving_acquire_captcha"));
            }
        }.start();
    }


    /**
     * 风险验证码计时器 (秒数)
     *
     * @param millisUntilFinished
     */
    private void riskCountdown(long millisUntilFinished) {
        GtaLog.d(TAG + " riskCountdown()... " + millisUntilFinished);
        if (millisUntilFinished > 0) {

            GtaLog.d(TAG + " riskCountdown()... millisUntilFinished >0");
            // Example: 125400 ms gives 125 seconds, minutes "2" and seconds 5, padded to "05", so
            // the button shows "2:05"; 120000 ms shows "2:00" because a zero remainder becomes "0"
            // and then "00".
            long seconds = (int) millisUntilFinished / 1000;
            String minutesText = seconds / 60 + "";
            String secondsText = (seconds % 60 == 0 ? "0" : seconds % 60) + "";
            secondsText = Integer.parseInt(secondsText) < 10 ? "0" + secondsText : secondsText;

            // Kept so onDestroy can save it; it lags the real remainder by up to one tick, and it
            // stays 0 if no tick ran, in which case joinEmailStartCode finds nothing left to
            // resume.
            mMillisUntilFinished = millisUntilFinished;
            mLayout.getLayoutEmailCode().setButtonText(minutesText + ":" + secondsText);
        }

    }



    /**
     * 获取协议界面
     */
    private void treatyDetailsUi() {

        //获取协议
        InitConfig koGuardianContract = SdkConfig.getInstance().getKoTeenagerContract();

        ArrayList<ContractCheckBoxInfo> list = new ArrayList<>();

        // Set to 1 so that leaving for the agreement page does not report a close in onDestroy.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;

        Map<String, String> map = new HashMap<>();
        String email = "";
        String code = "";
        // The current input goes along with the agreement page; the map always holds both keys,
        // with empty strings when the layouts are missing.
        if (mLayout.getLayoutEmail() != null && mLayout.getLayoutEmailCode() != null) {
            email = mLayout.getLayoutEmail().getEditText().getText().toString();
            code = mLayout.getLayoutEmailCode().getEditText().getText().toString();

        }
        map.put("email", email);
        map.put("code", code);

        ContractCheckBoxInfo info = null;
        // Uses the guardian contract from the SDK config when present, otherwise a required local
        // asset page under the key koGuardianContract.
        if (koGuardianContract != null) {
            info = new ContractCheckBoxInfo(koGuardianContract.getName(), koGuardianContract.getKey(),
                    koGuardianContract.getValue(), koGuardianContract.required());
        } else {
            String guardianContract = Tools.getString(mSdkActivity, "guardian_contract");
            info = new ContractCheckBoxInfo(guardianContract, "koGuardianContract",
                    "file:///android_asset/html/guardian_contract.html", true);
        }
        // Passes this class name, the contract and an empty checkbox list, then finishes this
        // page.
        LoginManager.getInstance().treatyDetailsUi(mSdkActivity, EmailConfirmModel.class.getName(), info, list, map);
        finish(mSdkActivity);
    }

    /**
     * 详情监听器
     */
    private View.OnClickListener mIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            treatyDetailsUi();
        }
    };

    /**
     * 邮箱验证检测监听器
     */
    private ForgotAccountLayout.onEmailSubmitClickListener mEmailClickListener
            = new ForgotAccountLayout.onEmailSubmitClickListener() {
        @Override
        public void onClick(final String email, final String code) {

            // Submitting needs the agreement checkbox; without it only a toast appears and no
            // request is made.
            if (!mLayout.isChecked()) {
                GtaLog.d(TAG + " checkEmailCodesVerify 未同意 协议");
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "guardian_check_and_agree"));
                return;
            }

            // Verifies the entered email and code with the same type "6" used when the code was
            // sent.
            ForgotManager.getInstance().checkEmailCodesVerify(mSdkActivity, "6",
                    email, code, new OnRequestListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {

                            GtaLog.d(TAG + " 成功了！！！哈哈哈 email : " + email + ",code : " + code);
                            //退出时不上报信息
                            Constants.TREATY_CONFIRM_MODEL_EXIT = 1;

                            // Clearing the flag means onDestroy saves no remainder, and the next
                            // page starts with a usable send button.
                            PreferenceTools.createSaveBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish", false);
                            // The verified pair is stored under gtako_email_and_code.
                            PreferenceTools.createSaveString(mSdkActivity, "gtako_email_and_code", "email", email);
                            PreferenceTools.createSaveString(mSdkActivity, "gtako_email_and_code", "code", code);

                            //从哪个界面跳转的
                            String fromType = PreferenceTools.getSaveString(mSdkActivity, "gtako_page_from_type", "fromType");
                            // Routes on the page that opened this one; an unknown or null fromType
                            // does nothing and the page stays open, and the guestLogin branch also
                            // leaves it open.
                            if ("login".equals(fromType)) {
                                //跳转到  登录界面
                                LoginManager.getInstance().goToLoginWay(mSdkActivity);

                                finish(mSdkActivity);

                            } else if ("register".equals(fromType)) {
                                //跳转到  注册界面
                                LoginManager.getInstance().privacyBehooveUi(mSdkActivity);

                                finish(mSdkActivity);

                            } else if ("guestLogin".equals(fromType)) {
                                //游客登录调用个人接口
                                LoginManager.getInstance().treatyConfirmGuestLogin(mSdkActivity);

                            } else if (fromType != null && fromType.contains("level")) {

                                // Expects "level:<number>": for example "level:2" calls linkType
                                // with 2; "level" is tested before "guestUpgrade", so a value
                                // containing both lands here.
                                String[] split = fromType.split(":");
                                //获得升级类型
                                String linkType = split[1];
                                UpgradeManager.getInstance().linkType(mSdkActivity, Integer.parseInt(linkType));
                                finish(mSdkActivity);

                                //防沉迷 进入的三方游客升级界面
                            } else if (fromType != null && fromType.contains("guestUpgrade")) {
                                // Same "name:<type>" form, but here the type is saved as a string
                                // along with the third-party upgrade flag before the privacy page
                                // opens.
                                String[] split = fromType.split(":");
                                //获得升级类型
                                String linkType = split[1];

                                //保存界面类型
                                PreferenceTools.createSaveString(mSdkActivity, "third_upgrade_link_type", "link_type", linkType);
                                //三方游客升级标志
                                PreferenceTools.saveBoolean(mSdkActivity, "is_third_upgrade", true);
                                LoginManager.getInstance().privacyBehooveUi(mSdkActivity);
                                finish(mSdkActivity);
                            }
                        }

                        @Override
                        public void onFailed(int status, String message) {
                            super.onFailed(status, message);
                            ToastUtils.show(mSdkActivity, message);
                        }
                    });
        }
    };
    //关闭未成年邮箱确认页的监听
    private View.OnClickListener mCloseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //上报 关闭未成年确认页

            GtaLog.d("closeWin , 未成年邮箱确认页关闭");


            GtaKoAnalysisUtils.getInstance().reportPage(mSdkActivity, "未成年邮箱确认页关闭",
                    "privacy_argument_close", "", "1");
            // Reported here, so onDestroy does not report it again.
            Constants.TREATY_CONFIRM_MODEL_EXIT = 1;


            //关闭监控的回调 关闭
            LoginManager.getInstance().emailConfirmCancel();
            // emailConfirmCancel runs first, so the login flow learns of the cancel before this
            // page finishes.
            finish(mSdkActivity);
        }
    };

    @Override
    protected String getBackModel() {
        // Returned as a class name string that names TreatyConfirmModel as this page's back
        // target.
        return "com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel";
    }


    @Override
    public void onDestroy() {
        GtaLog.d(TAG + " onDestroy ");
        //页面销毁 停止计时器
        if (mEmailTimer != null) {
            // Cancelling stops the old timer from ticking into a destroyed layout; its progress is
            // kept only through the preferences saved below.
            mEmailTimer.cancel();
        }

        //计时器是否结束
        boolean isRunning = PreferenceTools.getBoolean(mSdkActivity, "gtako_email_send_timer", "isFinish");

        //没有结束保存  剩余时间  保存计时开始时间
        if (isRunning) {
            GtaLog.d(TAG + " onDestroy isStart = true");
            // Saves the current time with the last remaining milliseconds; on the next page
            // joinEmailStartCode subtracts the gap between them.
            PreferenceTools.createSaveString(mSdkActivity, "gtako_email_send_timer", "millis", System.currentTimeMillis() + "");
            PreferenceTools.createSaveString(mSdkActivity, "gtako_email_send_timer", "surplus_millis", mMillisUntilFinished + "");
        }

        // Any exit not marked with 1 by the agreement link, the close button or a successful check
        // is reported here as a close.
        if (Constants.TREATY_CONFIRM_MODEL_EXIT != 1) {

            GtaLog.d("onDestroy , 未成年邮箱确认页关闭");

            GtaKoAnalysisUtils.getInstance().reportPage(mSdkActivity, "未成年邮箱确认页关闭",
                    "privacy_argument_close", "", "1");
        }


        super.onDestroy();
    }
}
