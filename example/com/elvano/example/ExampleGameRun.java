/*
 * Plays ExampleGameActivity through a whole session under Robolectric: guest login with terms,
 * enter game, link status, account page, pay page, logout, and login again. Robolectric records
 * started activities instead of launching them, so each SDK screen is taken from the next started
 * intent and built by hand. The main looper is also idled by hand. Progress is judged only by new
 * lines in ExampleGameActivity.PRINTED, and waitFor polls for up to about 10 s before the run
 * fails.
 */
package com.elvano.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.SdkTestRunner;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.SdkActivity;
import com.elvano.sdk.gtarcade.ko.module.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Runs the example game under Robolectric (the Android host on these machines) and plays the
 * player's part on the screens the SDK opens: `mvn -B -q -Pexample test`.
 */
@RunWith(SdkTestRunner.class)
public class ExampleGameRun {

    @Test
    public void playTheExampleGame() {
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        ExampleGameActivity activity = game.get();
        // Idles the main looper until SdkConfig holds an H5 user home config, before any job is
        // started.
        waitFor(() -> SdkConfig.getInstance().getH5UserHomeConfig() != null);

        // A new player: the terms screen comes first, then the guest account is made and logged in.
        answer(activity::guestLogin, () -> tap(openScreen(), "gtako_all_following_agree"));
        // enterGame prints its line synchronously, so there is nothing to wait for here.
        activity.enterGame();
        // The link status query opens no screen, so there is no player step; the run only waits
        // for the callback line.
        answer(activity::queryLinkStatus, null);

        // The account pages run in WebActivity; the player reads the page, then closes it.
        ActivityController<? extends Activity> page = openScreenController(activity::myCenter);
        ExampleGameActivity.print("myCenter: page " + loadedUrl(page.get()));
        // After finish, the controller is taken through pause, stop and destroy by hand, so the
        // page's teardown runs.
        page.get().finish();
        page.pause().stop().destroy();

        // Nothing here can pay: the billing page is only opened and closed, and closing reports onFinish.
        page = openScreenController(activity::pay);
        ExampleGameActivity.print("pay: page " + loadedUrl(page.get()));
        // Counted after the page line was printed, so only a line printed when the page closes can
        // end the wait below.
        int before = ExampleGameActivity.PRINTED.size();
        page.get().finish();
        page.pause().stop().destroy();
        waitFor(() -> ExampleGameActivity.PRINTED.size() > before);

        // Logout opens a confirm screen, and tapping the confirm text answers it.
        answer(activity::logout, () -> tap(openScreen(), "gtako_confirm"));
        // Logging in again shows the saved account; confirming it logs the guest back in.
        answer(activity::login, () -> tap(openScreen(), "gtako_account_confirm"));
        // Destroying the game activity also stops its AccountServer through onDestroy.
        game.pause().stop().destroy();
    }

    /** Calls a game action, plays the screen it opens (if any), and waits for the SDK's answer. */
    private static void answer(Runnable action, Runnable player) {
        // The size is taken before the action runs, so a line printed during the action itself
        // also ends the wait.
        int before = ExampleGameActivity.PRINTED.size();
        action.run();
        // A null player means the action opens no screen.
        if (player != null) {
            player.run();
        }
        waitFor(() -> ExampleGameActivity.PRINTED.size() > before);
    }

    private static ActivityController<? extends Activity> openScreenController(Runnable action) {
        action.run();
        idle();
        // The next recorded start is the screen that the action just asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any screen other than WebActivity is built as SdkActivity.
        Class<? extends Activity> type = WebActivity.class.getName().equals(intent.getComponent().getClassName())
                ? WebActivity.class : SdkActivity.class;
        // setup takes the new screen through create, start and resume with the recorded intent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Activity openScreen() {
        // The action is empty because the screen was already started by the action that ran before
        // the player step; only its pending intent is picked up.
        return openScreenController(() -> { }).get();
    }

    /** Taps the view showing the text for this key (or the box beside that label), as a player would. */
    private static void tap(Activity screen, String key) {
        // Looks up the localised text for the key, then takes the first TextView that shows
        // exactly that text.
        View v = find(screen.getWindow().getDecorView(), Tools.getString(screen, key), TextView.class);
        ViewGroup row = (ViewGroup) v.getParent();
        // If the label has no click listener, the loop walks its parent's children and stops at
        // the first one that has a listener, for example a box beside an agree text. If none has
        // one, the last child is tapped.
        for (int i = 0; !v.hasOnClickListeners() && i < row.getChildCount(); i++) {
            v = row.getChildAt(i);
        }
        v.performClick();
        // Idling after the click runs whatever the click posted to the main thread.
        idle();
    }

    private static String loadedUrl(Activity screen) {
        // Takes the first WebView in the tree; its shadow reports the last URL passed to it.
        WebView webView = find(screen.getWindow().getDecorView(), null, WebView.class);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, String text, Class<V> type) {
        // A null text matches any view of the type. Otherwise the view's text must equal it
        // exactly, so text is only given together with TextView types.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return (V) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first with children in order, so the first match wins.
                V found = find(((ViewGroup) v).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to about 10 s for the condition; the run fails when the answer does not come. */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            // Each round idles the looper and sleeps 10 ms. The 1001st failed check throws, so the
            // wait is 1000 sleeps, about 10 s, plus idle time.
            for (int i = 0; !condition.call(); i++) {
                if (i == 1000) {
                    // AssertionError is an Error, so the catch below does not wrap it and the run
                    // fails with this message.
                    throw new AssertionError("no answer within 10 s");
                }
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Checked exceptions from the condition or the sleep are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
