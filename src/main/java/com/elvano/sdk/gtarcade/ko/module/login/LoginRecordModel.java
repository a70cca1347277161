/*
 * Shows a card with the most recently saved account and, on confirm, routes the user to guest
 * login, a saved-account page or the login-method choice, depending on that account's type. The
 * constructor sets the layout, loads the newest saved account with type 1 or 0 from the local
 * database, and may override it with an "account_name" extra from the intent. The two listeners
 * share the mAccount field with the constructor. On the paths that close the page, they set
 * Constants.LOGIN_RECORD_MODEL_EXIT to 1 first; the constructor resets it to 0.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.login.view.LoginRecordLayout;

/**
 * Shows the most recently used saved account and lets the user continue with it or add another one.
 */
public class LoginRecordModel extends BaseModel {

    /**
     * A non-null account handed back by the layout replaces the one loaded at construction. The
     * type then picks the path. The type-0 guest path neither sets the exit flag nor finishes
     * here.
     */
    private LoginRecordLayout.onConfirmListener mConfirmListener = new LoginRecordLayout.onConfirmListener() {
        @Override
        public void onClick(Account account) {
            if (account != null) {
                mAccount = account;
            }
            if (mAccount != null && mAccount.getType() == 0) {
                LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            } else if (mAccount != null && mAccount.getType() == 1) {
                if (account != null) {
                    mAccount = account;
                }
                // Opens the saved-account page in a new SdkActivity before this page is finished.
                loginGtarcadeImpl(mSdkActivity, mAccount);
                Constants.LOGIN_RECORD_MODEL_EXIT = 1;
                BaseModel.finish(mSdkActivity);
            } else {
                LoginManager.getInstance().goToLoginWay(mSdkActivity);
                Constants.LOGIN_RECORD_MODEL_EXIT = 1;
                BaseModel.finish(mSdkActivity);
            }
        }
    };
    /**
     * Always leaves for the login-method choice, whatever account is shown.
     */
    private View.OnClickListener mAddAccountListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LoginManager.getInstance().goToLoginWay(mSdkActivity);
            Constants.LOGIN_RECORD_MODEL_EXIT = 1;
            BaseModel.finish(mSdkActivity);
        }
    };
    /**
     * Set by the constructor and not null after it, because an empty or failed lookup stores a new
     * Account.
     */
    private Account mAccount;

    public LoginRecordModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // Cleared on entry so the flag reads 1 only after one of the listeners has closed this
        // page.
        Constants.LOGIN_RECORD_MODEL_EXIT = 0;
        // May be null or empty; it is applied only after the database lookup, so it wins over the
        // stored name.
        String userName = intent.getStringExtra("account_name");
        LoginRecordLayout layout = new LoginRecordLayout(activity);
        // A 330 x 310 dp card, centred vertically inside the activity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        lp.gravity = Gravity.CENTER_VERTICAL;
        mSdkActivity.setContentView(layout, lp);

        layout.setOnConfirmListener(mConfirmListener);
        layout.setOnAddAccountListener(mAddAccountListener);
        try {
            DbUtils db = DbUtils.create(mSdkActivity, "yz_grarcade_ko.db");
            // Takes the first type-1 or type-0 row, ordered by login_time with the flag set to
            // true. Rows of other types are never shown.
            mAccount = db.findFirst(
                    Selector.from(Account.class).where("type", "=", 1)
                            .or("type", "=", 0).orderBy("login_time", true));
            if (mAccount != null) {
                String username = mAccount.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    layout.setUsername(username);
                }
            } else {
                mAccount = new Account();
            }
        } catch (Exception e) {
            mAccount = new Account();
            e.printStackTrace();
        }
        // An intent-supplied name forces type 1, so confirming sends the user down the
        // saved-account path.
        if (!TextUtils.isEmpty(userName) && mAccount != null) {
            mAccount.setUsername(userName);
            mAccount.setType(1);
            layout.setUsername(userName);
            GtaLog.debugLog("userName = " + userName);
        }
    }

    /**
     * Stores the username under "gtarcade_name" in the "gtako_data" preferences. It then starts
     * SdkActivity, with extras that name the page to show, the page to return to and the account
     * itself.
     */
    private void loginGtarcadeImpl(Context context, Account account) {
        PreferenceTools.createSaveString(mSdkActivity, "gtako_data",
                "gtarcade_name", account.getUsername());
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model",
                "com.elvano.sdk.gtarcade.ko.module.login.GtarcadeRecordModel");// show which page
        intent.putExtra("go_to_page",
                "com.elvano.sdk.gtarcade.ko.module.login.LoginRecordModel");// return to which page
        intent.putExtra("gtarcade_account", account);
        // If an SdkActivity is already in the task, the activities above it are cleared and that
        // instance gets the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
