package com.elvano.sdk.gtarcade.ko;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.callback.InitCallback;
import com.elvano.sdk.gtarcade.ko.callback.LoginCallback;
import com.elvano.sdk.gtarcade.ko.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.ko.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.ko.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.ko.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.BaseModel;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.WebActivity;
import com.elvano.sdk.gtarcade.ko.module.base.AuthInfo;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.init.InitManager;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.other.OtherManager;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterManager;
import com.elvano.sdk.gtarcade.ko.module.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.ko.module.web.WebManager;
import com.elvano.stub.google.GoogleSignInStandIn;
import com.elvano.stub.server.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the account-server stand-in, points the SDK at it and inits the SDK as a game would;
 * helpers open the screens the SDK starts and drive their views.
 */
@RunWith(SdkTestRunner.class)
public abstract class SdkTestCase {
    protected static final String APP_ID = "1001";
    protected static final String APP_KEY = "test-app-key";

    protected AccountServer server;
    protected GameConfig gameConfig;
    protected Activity game;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    /** Records what a LoginCallback receives. */
    public static class LoginResult implements LoginCallback {
        public AuthInfo auth;
        public int code = Integer.MIN_VALUE;
        public String msg;
        public GoogleOrderInfo order;

        @Override
        public void onSuccess(AuthInfo authInfo) {
            auth = authInfo;
        }

        @Override
        public void onFailed(int c, String m) {
            code = c;
            msg = m;
        }

        @Override
        public void googleOrder(GoogleOrderInfo info) {
            order = info;
        }
    }

    @Before
    public void startServerAndInit() throws Exception {
        resetSingletons();
        server = new AccountServer(APP_ID, APP_KEY);
        server.start();
        H.URL_V5 = server.baseUrl();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        gameConfig = new GameConfig().setAppId(APP_ID).setAppKey(APP_KEY);
        final boolean[] inited = new boolean[1];
        GtarcadeSDK.getInstance().init(game, gameConfig, new InitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                inited[0] = true;
            }
        });
        assertTrue(inited[0]);
        await(() -> SdkConfig.getInstance().getH5UserHomeConfig() != null);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
        server.stop();
        GoogleSignInStandIn.clearSignedInAccount();
    }

    /** The SDK keeps its state in singletons; each test starts from new ones, as a new process would. */
    private static void resetSingletons() throws Exception {
        Class<?>[] classes = {GtarcadeSDK.class, SdkManager.class, SdkConfig.class, InitManager.class,
                LoginManager.class, LogoutManager.class, RegisterManager.class, ForgotManager.class,
                UpgradeManager.class, WebManager.class, OtherManager.class, LanguageReader.class,
                FacebookManager.class, GooglePlusManager.class, ToastUtils.class};
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        BaseModel.isLogin(false);
        BaseModel.isFinish(false);
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Creates the next screen the SDK started (SdkActivity or WebActivity) and returns it. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A openNext() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> type = intent.getComponent().getClassName().equals(WebActivity.class.getName())
                ? WebActivity.class : SdkActivity.class;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return (A) controller.get();
    }

    /** Opens screens until one of the given model is up. */
    protected Activity openModel(String modelClassName) {
        for (int i = 0; i < 10; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (intent == null) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            assertNotNull("no screen for " + modelClassName, intent);
            boolean wanted = modelClassName.equals(intent.getStringExtra("model"));
            Activity a = openNext();
            if (wanted) {
                return a;
            }
        }
        throw new AssertionError("screen not opened: " + modelClassName);
    }

    /** Destroys a screen as Back or close would after finish(). */
    protected void destroy(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
                opened.remove(c);
                return;
            }
        }
    }

    /**
     * Seeds a GTA account on the stand-in and logs it in through the SDK's screens (privacy
     * confirm "all agree", then the login form); returns what the game's LoginCallback got.
     */
    protected LoginResult loginAs(String username, String password) {
        server.addAccount(username, password);
        final LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        Activity treaty = openModel("com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel");
        ((ViewGroup) findText(treaty, text("gtako_all_following_agree")).getParent()).getChildAt(0).performClick(); // its tick box
        Activity form = openModel("com.elvano.sdk.gtarcade.ko.module.login.LoginModelA");
        findInput(form, text("gtako_login_input_account")).setText(username);
        findInput(form, text("gtako_input_password")).setText(password);
        ArrayList<View> views = new ArrayList<>();
        form.getWindow().getDecorView().findViewsWithText(views, text("gtako_login"), View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v.hasOnClickListeners() && text("gtako_login").contentEquals(((TextView) v).getText())) {
                v.performClick(); // the form's login button (the title shows the same text)
            }
        }
        await(() -> result.auth != null);
        return result;
    }

    /** Logs in as a new guest through the SDK (guestLogin, privacy confirm "all agree"); returns what the LoginCallback got. */
    protected LoginResult loginAsGuest() {
        final LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().guestLogin(game, result);
        Activity treaty = openModel("com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel");
        ((ViewGroup) findText(treaty, text("gtako_all_following_agree")).getParent()).getChildAt(0).performClick(); // its tick box
        await(() -> result.auth != null);
        return result;
    }

    /** The text of the last toast (ToastUtils reuses one toast and only changes its view's text). */
    protected static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getLatestToast() == null ? null
                : ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString();
    }

    protected static String text(String key) {
        return Tools.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** The first visible view showing exactly this text (or containing it, when exact is false). */
    protected static TextView findText(Activity activity, String text) {
        TextView v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view with text: " + text, v);
        return v;
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The edit box whose hint is this text. */
    protected static EditText findInput(Activity activity, String hint) {
        EditText e = findInput(activity.getWindow().getDecorView(), hint);
        assertNotNull("no input with hint: " + hint, e);
        return e;
    }

    private static EditText findInput(View v, String hint) {
        if (v instanceof EditText && ((EditText) v).getHint() != null
                && hint.contentEquals(((EditText) v).getHint())) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = findInput(g.getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest ancestor that listens for clicks. */
    protected static void click(Activity activity, String text) {
        View v = findText(activity, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
