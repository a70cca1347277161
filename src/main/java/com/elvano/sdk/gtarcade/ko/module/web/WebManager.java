/*
 * Opens the SDK's web screen for customer service, the personal center and payment, and relays
 * what those pages report back to the caller. Every page goes through loadWeb, which packs the URL
 * and display options into intent extras for WebActivity, with the pageType tag telling the screen
 * which page it is. The singleton keeps the payment callback and the logout callback that were
 * handed in when a page opened, so payFinish, webLogout and webCloseAccount can reach a caller
 * only after loadPayWeb or myCenter stored one. Closing an account also stamps the logout time on
 * the local Account row, and upgradeAccount turns the stored account for the saved uuid into a
 * named account.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.ko.callback.PayCallBack;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.WebActivity;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutManager;

/**
 * web 控制类
 */

public class WebManager {

    /**
     * Static, so it is shared across the class; each loadPayWeb call replaces it, and payFinish
     * reads it.
     */
    private static PayCallBack payCallback;
    private static WebManager sWebManager;
    /**
     * Only myCenter assigns this; while it is null, webLogout and webCloseAccount show an error
     * toast instead of logging out.
     */
    private  LogoutCallback mLogoutCallback = null;


    /**
     * Created on the first call and reused afterwards, so the stored callbacks persist between
     * calls.
     */
    public static WebManager getInstance() {
        if (sWebManager == null) {
            sWebManager = new WebManager();
        }
        return sWebManager;
    }

    public void customerService(Context context, String url) {
        // Defaults to not adding the single-top flag.
        customerService(context, url, false);
    }

    public void customerService(Context context, String url, boolean isNewTask) {
        // Customer service pages show the title bar and have dialog callbacks enabled.
        loadWeb(context, url, isNewTask, true, true, "isCustomerService");
    }
    public  void myCenter(Context context,String url,boolean isNewStack,LogoutCallback logoutCallback){
        // Stored before the launch so the page's logout and close-account actions can report to
        // this caller later.
        mLogoutCallback=logoutCallback;
        loadWeb(context,url,isNewStack,true,true,"isMyCenter");
    }

    public void loadPayWeb(Context context, String url, PayCallBack payCallback) {
        WebManager.payCallback = payCallback;
        // Payment pages always get the single-top flag and have dialog callbacks turned off.
        loadWeb(context, url, true, false, true, "isPay");
    }

    public void payFinish() {
        if (payCallback != null) {
            // Reports code 1 with a fixed completion message; does nothing if no payment page has
            // stored a callback.
            payCallback.onFinish(1, "支付完成");
        }
    }

    /**
     * pageType is a tag string, not a flag, and is sent as the web_is_pay_callback extra.
     * Every page uses the same model class.
     */
    private void loadWeb(Context context, String url, boolean isNewTask, boolean isDialogCallback, boolean isTitle, String pageType) {

        Intent intent = new Intent(context, WebActivity.class);

        intent.putExtra("model", "com.elvano.sdk.gtarcade.ko.module.web.CustomerServiceModel");
        intent.putExtra("url", url);
        intent.putExtra("theme_dialog", false);
        intent.putExtra("dialog_is_callback", isDialogCallback);
        intent.putExtra("web_is_pay_callback", pageType);
        intent.putExtra("web_is_title", isTitle);
        // isNewTask only adds SINGLE_TOP; NEW_TASK is added in every case, which Android requires
        // when the context is not an Activity.
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    public void  webLogout(final Context context){
       if( mLogoutCallback!=null)    {
           // The wrapper passes the uuid or the error code and message straight through to the
           // stored callback.
           LogoutManager.getInstance().logout(context, new LogoutCallback() {
               @Override
               public void onSuccess(String uuid) {
                   mLogoutCallback.onSuccess(uuid);
               }

               @Override
               public void onFailed(int code, String message) {
                      mLogoutCallback.onFailed(code,message);
               }
           });
       }else {
           // Without a stored callback no logout is attempted; the user only sees the network
           // error text.
           ToastUtils.show(context, Tools.getString(context,"gtako_network_error"));
       }

    }

    public  void  webCloseAccount(final Context context){
        if(mLogoutCallback!=null){
            // On success the logout time is stamped first, then the caller is told, then the page
            // closes; a failure also closes the page.
            LogoutManager.getInstance().closeAccount(context, new LogoutCallback() {
                @Override
                public void onSuccess(String uuid) {
                    accountOut(context,uuid);
                    mLogoutCallback.onSuccess(uuid);
                    if(context instanceof Activity){
                        BaseModel.finish((Activity)context);
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    mLogoutCallback.onFailed(code,message);
                    if(context instanceof Activity){
                        BaseModel.finish((Activity)context);
                    }
                }
            });

        }else {
            // The page is closed even though no close-account request was made.
            ToastUtils.show(context,Tools.getString(context,"gtako_network_error"));
            if(context instanceof Activity) {
                BaseModel.finish((Activity) context);
            }
        }
    }

    /*记录账号的退出时间*/
    private Account accountOut(Context context, String uuid) {
        // Looks up the Account row by uuid, sets its logout time to now and saves it; returns the
        // row, or null when it is not found or the database throws.
        DbUtils dbUtils = DbUtils.create(context.getApplicationContext(), "yz_grarcade_ko.db");
        Account account = null;
        try {
            account = dbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            if (account != null) {
                account.setAccountOutTime(System.currentTimeMillis());
                GtaLog.d("设置退出时间");
                dbUtils.saveOrUpdate(account);
            }

        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return account;
    }

    /**
     * An empty or null username returns null without touching the database; otherwise the row for
     * the saved uuid gets the new username, type 1 and an empty password, is saved, and becomes
     * the SDK's login account.
     */
    public Account upgradeAccount(Context context,String username) {
        Account account = null;
        if(!TextUtils.isEmpty(username)) {
            String uuid = PreferenceTools.getString(context, "uuid");
            DbUtils dbUtils = DbUtils.create(context.getApplicationContext(), "yz_grarcade_ko.db");

            try {
                account = dbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
                if (account != null) {
                    account.isGuest();
                }
                // If no row matches the saved uuid, nothing is written and null is returned.
                if(account != null) {
                    account.setUsername(username);
                    account.setType(1);
                    account.setPassword("");
                    dbUtils.saveOrUpdate(account);
                    SdkConfig.getInstance().setLoginAccount(account);
                }

            } catch (DbException e) {
                e.printStackTrace();
                return null;
            }
        }
        return account;
    }


}
