package com.elvano.sdk.gtarcade.ko.module.forgot;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelA;
import com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The way in to the forgot screens and the form actions their tests share (both forms repeat texts and hints). */
abstract class ForgotScreens extends SdkTestCase {

    protected final LoginResult result = new LoginResult();

    /** New install: login → terms ("all agree") → login screen A. */
    protected Activity openLoginA() {
        GtarcadeSDK.getInstance().login(game, result);
        Activity treaty = openModel(TreatyConfirmModel.class.getName());
        ((ViewGroup) findText(treaty, text("gtako_all_following_agree")).getParent()).getChildAt(0).performClick();
        return openModel(LoginModelA.class.getName());
    }

    /** Opens the screen a request's answer starts (the answer arrives on the main looper later). */
    protected Activity openWhenStarted(String modelClassName) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openModel(modelClassName);
    }

    /** Clicks the shown view with a click listener that displays exactly this text. */
    static void press(Activity activity, String text) {
        View v = shown(activity.getWindow().getDecorView(), text, false);
        assertNotNull("no shown button: " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown edit box with this hint. */
    static EditText input(Activity activity, String hint) {
        EditText e = (EditText) shown(activity.getWindow().getDecorView(), hint, true);
        assertNotNull("no shown input: " + hint, e);
        return e;
    }

    /** Taps the link part of the tips line showing this text. */
    static void tapTips(Activity activity, String tips) {
        TextView tv = findText(activity, tips);
        ((Spanned) tv.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tv);
    }

    /** ToastUtils reuses one toast and changes its view's text. */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static View shown(View v, String text, boolean hint) {
        if (v.isShown() && v instanceof TextView) {
            TextView t = (TextView) v;
            if (hint ? t instanceof EditText && t.getHint() != null && text.contentEquals(t.getHint())
                    : v.hasOnClickListeners() && text.contentEquals(t.getText())) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
