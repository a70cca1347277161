/*
 * Starts an AccountServer, points the SDK at it, initialises the SDK, and offers one public method
 * for each SDK job. Each method prints whatever the SDK calls back. onCreate must start the server
 * and set H.URL_V5 before init, and onDestroy stops the server again. Every answer goes through
 * print, which appends to the static PRINTED list. A driver such as ExampleGameRun counts that
 * list to know an answer has arrived. Login-style answers share PrintingLoginCallback, and
 * myCenter and logout share PrintingLogoutCallback, each tagged with its job name.
 */
package com.elvano.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.callback.InitCallback;
import com.elvano.sdk.gtarcade.ko.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.ko.callback.LoginCallback;
import com.elvano.sdk.gtarcade.ko.callback.PayCallBack;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.PayConfig;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.base.AuthInfo;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutCallback;
import com.elvano.stub.server.AccountServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of the SDK, and no more: starts the account-server stand-in, points the SDK at
 * it, inits the SDK and calls its jobs, printing what each callback hands back.
 */
public class ExampleGameActivity extends Activity {

    /**
     * The server and the GameConfig get the same app id and key, so both sides agree on them.
     */
    public static final String APP_ID = "1001";
    public static final String APP_KEY = "example-app-key";

    /** Every line printed, so the one playing the game can wait for an answer. */
    public static final List<String> PRINTED = new ArrayList<>();

    /**
     * Created and started in onCreate and stopped in onDestroy; it lives exactly as long as the
     * activity.
     */
    private AccountServer mServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The server is given the same APP_ID and APP_KEY that the GameConfig receives below.
        mServer = new AccountServer(APP_ID, APP_KEY);
        try {
            mServer.start();
        } catch (IOException e) {
            // If the server cannot start, onCreate throws, so the SDK is never pointed at a server
            // that is not running.
            throw new IllegalStateException(e);
        }
        // This must come before init, so that the SDK's requests go to this server from init
        // onward.
        H.URL_V5 = mServer.baseUrl();
        GameConfig config = new GameConfig().setAppId(APP_ID).setAppKey(APP_KEY);
        GtarcadeSDK.getInstance().init(this, config, new InitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                print("init: onSuccess(" + code + ", " + msg + ")");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server that onCreate started.
        mServer.stop();
    }

    /**
     * Returns the same server instance that the SDK was pointed at.
     */
    public AccountServer getServer() {
        return mServer;
    }

    public void login() {
        GtarcadeSDK.getInstance().login(this, new PrintingLoginCallback("login"));
    }

    public void guestLogin() {
        GtarcadeSDK.getInstance().guestLogin(this, new PrintingLoginCallback("guestLogin"));
    }

    public void enterGame() {
        // enterGame takes no callback here.
        GtarcadeSDK.getInstance().enterGame("role-7", "Hero", 12, 1, "zone-3", "Zone Three");
        // The line is printed by hand so that a driver waiting on PRINTED still sees an answer.
        print("enterGame: role-7 Hero in zone-3 Zone Three");
    }

    public void queryLinkStatus() {
        GtarcadeSDK.getInstance().queryLinkStatus(this, new LinkStatusCallback() {
            @Override
            public void onSuccess(String result) {
                print("queryLinkStatus: onSuccess(" + result + ")");
            }

            @Override
            public void onFailed(int code, String msg) {
                print("queryLinkStatus: onFailed(" + code + ", " + msg + ")");
            }
        });
    }

    public void myCenter() {
        GtarcadeSDK.getInstance().myCenter(this, new PrintingLogoutCallback("myCenter"));
    }

    public void pay() {
        // Only product_id and extra are set; the other PayConfig fields keep their defaults.
        PayConfig payConfig = new PayConfig();
        payConfig.product_id = "gem_pack_100";
        payConfig.extra = "order-42";
        GtarcadeSDK.getInstance().pay(this, payConfig, new PayCallBack() {
            @Override
            public void onFinish(int code, String msg) {
                print("pay: onFinish(" + code + ", " + msg + ")");
            }
        });
    }

    public void logout() {
        GtarcadeSDK.getInstance().logout(this, new PrintingLogoutCallback("logout"));
    }

    /**
     * Static, so the run and the nested callback classes can print without an activity reference.
     * Each line goes to PRINTED, to the log under the tag ExampleGame, and to standard output.
     */
    static void print(String line) {
        PRINTED.add(line);
        Log.i("ExampleGame", line);
        System.out.println("[example] " + line);
    }

    /**
     * Serves both login and guestLogin; mJob prefixes each line, so for example a guest answer
     * reads "guestLogin: onSuccess(...)".
     */
    private static class PrintingLoginCallback implements LoginCallback {
        private final String mJob;

        PrintingLoginCallback(String job) {
            mJob = job;
        }

        @Override
        public void onSuccess(AuthInfo authInfo) {
            print(mJob + ": onSuccess(" + authInfo + ")");
        }

        @Override
        public void onFailed(int code, String msg) {
            print(mJob + ": onFailed(" + code + ", " + msg + ")");
        }

        @Override
        public void googleOrder(GoogleOrderInfo info) {
            // Only the refund order id of the chosen order is printed.
            print(mJob + ": googleOrder(" + info.getRefundOrderId() + ")");
        }
    }

    /**
     * Serves both myCenter and logout, tagging each line with the job name in the same way.
     */
    private static class PrintingLogoutCallback implements LogoutCallback {
        private final String mJob;

        PrintingLogoutCallback(String job) {
            mJob = job;
        }

        @Override
        public void onSuccess(String uuid) {
            print(mJob + ": onSuccess(" + uuid + ")");
        }

        @Override
        public void onFailed(int code, String msg) {
            print(mJob + ": onFailed(" + code + ", " + msg + ")");
        }
    }
}
