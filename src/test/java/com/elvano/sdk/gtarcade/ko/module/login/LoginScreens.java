package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Screen actions shared by the login-job tests. */
abstract class LoginScreens extends SdkTestCase {

    /** Clicks the listening view showing exactly this text (a title may show the same text). */
    static void press(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v.hasOnClickListeners() && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button: " + text);
    }

    /** Taps the title bar's close (right) icon. */
    static void close(Activity activity) {
        TitleLayout title = find(activity.getWindow().getDecorView(), TitleLayout.class);
        assertNotNull("no title bar", title);
        title.getChildAt(3).performClick(); // children: line, back, title text, close
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the title bar's back (left) icon. */
    static void back(Activity activity) {
        find(activity.getWindow().getDecorView(), TitleLayout.class).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a request's answer starts the screen of this model, then opens it. */
    Activity awaitModel(String modelClassName) {
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && modelClassName.equals(next.getStringExtra("model"));
        });
        return openNext();
    }

    /** Taps the box at the start of the check row showing this text. */
    static void tick(Activity activity, String rowText) {
        ((ViewGroup) findText(activity, rowText).getParent()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the account form and presses its login button. */
    static void submitLogin(Activity form, String username, String password) {
        findInput(form, text("gtako_login_input_account")).setText(username);
        findInput(form, text("gtako_input_password")).setText(password);
        press(form, text("gtako_login"));
    }

    /** The text of the last toast (ToastUtils reuses one toast and changes its view's text). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
