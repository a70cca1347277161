/*
 * Base class for SDK tests: before each test it clears the SDK's static singletons, starts an
 * AccountServer, points H.URL_V5 at it and inits GtarcadeSDK with a plain activity, then waits
 * until the config holds the H5 home setting. Tests start flows through GtarcadeSDK, turn each
 * started intent into a real activity with openNext or openModel, and drive views found by the
 * text or hint of a string key. Every controller that is opened is kept in opened so stopServer
 * can wind it down before the server stops. Requests finish on other threads, so helpers idle the
 * main looper and await polls until a result arrives.
 */
package com.elvano.sdk.gtarcade.ko;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotManager;
import com.elvano.sdk.gtarcade.ko.module.init.InitManager;
import com.elvano.sdk.gtarcade.ko.module.login.LoginManager;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelA;
import com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Starts the account-server stand-in, points the SDK at it and inits the SDK as a game would;
 * helpers open the screens the SDK starts and drive their views.
 */
@RunWith(SdkTestRunner.class)
public abstract class SdkTestCase {
    /**
     * The same id and key go to both the AccountServer and GameConfig, so the SDK and the server
     * agree on them.
     */
    protected static final String APP_ID = "1001";
    protected static final String APP_KEY = "test-app-key";

    protected AccountServer server;
    protected GameConfig gameConfig;
    protected Activity game;
    /**
     * Controllers made by openNext; destroy removes an entry, and stopServer winds down whatever
     * is left.
     */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    /** Records what a LoginCallback receives. */
    public static class LoginResult implements LoginCallback {
        public AuthInfo auth;
        /**
         * MIN_VALUE marks that onFailed never ran, because any real code overwrites it.
         */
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

    /** Records what a LogoutCallback receives. */
    public static class LogoutResult implements LogoutCallback {
        public boolean success;
        public String uuid;
        /**
         * As in LoginResult, MIN_VALUE means onFailed was never called.
         */
        public int code = Integer.MIN_VALUE;

        @Override
        public void onSuccess(String u) {
            success = true;
            uuid = u;
        }

        @Override
        public void onFailed(int c, String msg) {
            code = c;
        }
    }

    @Before
    public void startServerAndInit() throws Exception {
        // Must run before init, so init fills new singletons instead of reusing the ones a
        // previous test left behind.
        resetSingletons();
        server = new AccountServer(APP_ID, APP_KEY);
        server.start();
        // The base URL is set before init, so that init's requests go to this server.
        H.URL_V5 = server.baseUrl();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        gameConfig = new GameConfig().setAppId(APP_ID).setAppKey(APP_KEY);
        final boolean[] inited = new boolean[1];
        // The callback must run before init returns, because inited is checked right afterwards
        // without waiting.
        GtarcadeSDK.getInstance().init(game, gameConfig, new InitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                inited[0] = true;
            }
        });
        assertTrue(inited[0]);
        // The H5 home config arrives later from a background request, so the setup waits for it.
        await(() -> SdkConfig.getInstance().getH5UserHomeConfig() != null);
    }

    @After
    public void stopServer() {
        // Each controller is wound down in turn; one the test already destroyed throws, and that
        // is ignored.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
        server.stop();
        // GoogleSignInStandIn keeps its signed-in account in static state, so it is cleared for
        // the next test.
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
                // Only static, non-final reference fields are set to null; finals cannot be set
                // this way and primitives cannot hold null, so those keep their values.
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // BaseModel is not in the list above, so its login and finish flags are reset through its
        // own setters.
        BaseModel.isLogin(false);
        BaseModel.isFinish(false);
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    protected static void await(Callable<Boolean> condition) {
        // Ten-second limit; each round idles the main looper so posted callbacks run, checks the
        // condition, then sleeps 10 ms so other threads can move on.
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
            // An exception thrown by the condition fails the test at once instead of being
            // retried.
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Creates the next screen the SDK started (SdkActivity or WebActivity) and returns it. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A openNext() {
        // Idling first records an activity that a posted task starts, before the next started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Only two screen classes are told apart: any intent not aimed at WebActivity is built as
        // SdkActivity.
        Class<? extends Activity> type = intent.getComponent().getClassName().equals(WebActivity.class.getName())
                ? WebActivity.class : SdkActivity.class;
        // setup() takes the screen through create, start and resume, so its views exist when it is
        // returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return (A) controller.get();
    }

    /** Opens screens until one of the given model is up. */
    protected Activity openModel(String modelClassName) {
        // Up to ten screens; peek leaves the intent in place for openNext to take, and screens
        // passed over are still created and kept in opened.
        for (int i = 0; i < 10; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (intent == null) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            assertNotNull("no screen for " + modelClassName, intent);
            // The intent's "model" extra names the model class the screen will show.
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
                // Returning right after the removal is required; continuing the loop after
                // removing from the list would throw ConcurrentModificationException.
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
        // The account must exist on the server before the form is sent, or the login cannot
        // succeed.
        server.addAccount(username, password);
        final LoginResult result = new LoginResult();
        submitLogin(openLoginScreen(result, LoginModelA.class.getName()), username, password);
        // Login finishes through server requests on other threads, so the test waits for
        // onSuccess.
        await(() -> result.auth != null);
        return result;
    }

    /** Logs in as a new guest through the SDK (guestLogin, privacy confirm "all agree"); returns what the LoginCallback got. */
    protected LoginResult loginAsGuest() {
        final LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().guestLogin(game, result);
        agreeToAllTerms(openModel(TreatyConfirmModel.class.getName()));
        await(() -> result.auth != null);
        return result;
    }

    /** New install: login → terms ("all agree") → the login screen of this model. */
    protected Activity openLoginScreen(LoginResult result, String modelClassName) {
        // On a new install the login call first shows the terms screen; only after "all agree"
        // does the chosen login model open.
        GtarcadeSDK.getInstance().login(game, result);
        agreeToAllTerms(openModel(TreatyConfirmModel.class.getName()));
        return openModel(modelClassName);
    }

    /** Ticks the terms screen's "all agree" box. */
    protected static void agreeToAllTerms(Activity treaty) {
        // The row is found by the text the app's resources hold for this key.
        tick(treaty, text("gtako_all_following_agree"));
    }

    /** Taps the box at the start of the check row showing this text (the button beside its label). */
    protected static void tick(Activity activity, String rowText) {
        ((ViewGroup) findText(activity, rowText).getParent()).getChildAt(0).performClick();
        // Idling runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the account form and presses its login button. */
    protected static void submitLogin(Activity form, String username, String password) {
        // The inputs are found by their hint text, not by view id.
        findInput(form, text("gtako_login_input_account")).setText(username);
        findInput(form, text("gtako_input_password")).setText(password);
        // press only matches a shown view with a click listener, so a title with the same text is
        // skipped.
        press(form, text("gtako_login"));
    }

    /** Fills a new-account form (register or upgrade screen): account name, password and its confirmation. */
    protected static void fillNewAccountForm(Activity form, String account, String password, String confirm) {
        findInput(form, text("gtako_register_four_twelve_digit")).setText(account);
        findInput(form, text("gtako_register_eight_sixteen_digit")).setText(password);
        findInput(form, text("gtako_register_confirm_password")).setText(confirm);
    }

    /** The text of the last toast, or null (ToastUtils reuses one toast and only changes its view's text). */
    protected static String lastToast() {
        // Returns null when no toast has been shown yet in this test.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    protected static String text(String key) {
        // Looks the key up in the application's resources through Tools.getString.
        return Tools.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** The first view of this type in the tree (depth first) that passes the test, or null. */
    protected static <V extends View> V find(View root, Class<V> type, Predicate<? super V> wanted) {
        // The root is tested before its children, so an outer match wins over a nested one.
        if (type.isInstance(root) && wanted.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Stops at the first match in a child's subtree, which gives depth-first order.
                V found = find(group.getChildAt(i), type, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type in the tree, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, view -> true);
    }

    /** The first view showing exactly this text, shown or not. */
    protected static TextView findText(Activity activity, String text) {
        // May return a hidden view; callers that need a visible one use findShownText.
        return findOrFail(activity, TextView.class, view -> showsText(view, text), "no view with text: " + text);
    }

    /** The first shown view showing exactly this text (a hidden tab may show the same text). */
    protected static TextView findShownText(Activity activity, String text) {
        return findOrFail(activity, TextView.class, view -> view.isShown() && showsText(view, text),
                "no shown view with text: " + text);
    }

    /** The first edit box whose hint is this text, shown or not. */
    protected static EditText findInput(Activity activity, String hint) {
        return findOrFail(activity, EditText.class, view -> hasHint(view, hint), "no input with hint: " + hint);
    }

    /** The first shown edit box whose hint is this text (a hidden tab may repeat the hint). */
    protected static EditText findShownInput(Activity activity, String hint) {
        return findOrFail(activity, EditText.class, view -> view.isShown() && hasHint(view, hint),
                "no shown input with hint: " + hint);
    }

    /** The first view of this type on the screen that passes the test; fails the test with this message if none does. */
    private static <V extends View> V findOrFail(Activity activity, Class<V> type, Predicate<? super V> wanted,
            String failureMessage) {
        // The search starts at the decor view, so it covers the window's whole view tree.
        V found = find(activity.getWindow().getDecorView(), type, wanted);
        assertNotNull(failureMessage, found);
        return found;
    }

    private static boolean showsText(TextView view, String text) {
        // contentEquals compares characters with any CharSequence, such as a Spannable, where
        // String.equals would return false.
        return text.contentEquals(view.getText());
    }

    private static boolean hasHint(TextView view, String hint) {
        // The null check is needed because String.contentEquals throws NullPointerException when
        // given null.
        return view.getHint() != null && hint.contentEquals(view.getHint());
    }

    /** Clicks the view showing this text, or its nearest ancestor that listens for clicks. */
    protected static void click(Activity activity, String text) {
        View v = findText(activity, text);
        // Climbs until a view has a click listener or the parent is no longer a View; if nothing
        // listens, the topmost view reached gets the click.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view that listens for clicks and shows exactly this text (a title or hidden tab may show the same text). */
    protected static void press(Activity activity, String text) {
        findOrFail(activity, TextView.class, view -> view.isShown() && view.hasOnClickListeners() && showsText(view, text),
                "no shown button: " + text).performClick();
        // Idling runs the work the click posted, such as starting a request or the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's web view. */
    protected static WebView webView(Activity activity) {
        return findOrFail(activity, WebView.class, view -> true, "no web view");
    }

    /** The address the screen's web view loaded last. */
    protected static String loadedUrl(Activity activity) {
        // Robolectric's WebView shadow records the last URL given to loadUrl.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }
}
