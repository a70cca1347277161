/*
 * Base for the forgot-account and forgot-password tests. It opens login screen A as a new install
 * and provides the form steps both screens share, finding boxes and buttons by their localized
 * hint and label texts. Code requests are answered later on the main looper, so the helpers await
 * the toast or the started screen before they return.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelA;

import org.robolectric.RuntimeEnvironment;

/** The way in to the forgot screens and the form actions their tests share (both forms repeat texts and hints). */
abstract class ForgotScreens extends SdkTestCase {

    /**
     * One result takes the login callback for the whole test, so a login after a reset can be
     * checked against it.
     */
    protected final LoginResult result = new LoginResult();

    /** New install: login → terms ("all agree") → login screen A. */
    protected Activity openLoginA() {
        return openLoginScreen(result, LoginModelA.class.getName());
    }

    /** Opens the screen a request's answer starts (the answer arrives on the main looper later). */
    protected Activity openWhenStarted(String modelClassName) {
        // Peeking leaves the intent queued, so openModel can still open the screen that the answer
        // started.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openModel(modelClassName);
    }

    /** Types the address into the shown box with this hint and asks for a code. */
    static void askForCode(Activity forgot, String addressHintKey, String address) {
        findShownInput(forgot, text(addressHintKey)).setText(address);
        press(forgot, text("gtako_retrieving_acquire_captcha"));
    }

    /** Asks for a code and waits for the toast saying it was sent; returns the code the stand-in sent. */
    String sendCode(Activity forgot, String addressHintKey, String address, String sentToastKey) {
        askForCode(forgot, addressHintKey, address);
        await(() -> text(sentToastKey).equals(lastToast()));
        // The code is read from the server's record for this address, which is how the test knows
        // what to type.
        return server.lastCode(address);
    }

    /** Types this code and confirms it. */
    static void confirmCode(Activity forgot, String code) {
        findShownInput(forgot, text("gtako_retrieving_input_captcha")).setText(code);
        press(forgot, text("gtako_affirm"));
    }

    /** Confirms a code other than the sent one, which is refused with the form left open, then the sent one. */
    static void confirmWrongCodeThenSentOne(Activity forgot, String sentCode) {
        // Any six-digit code other than the sent one will do: 000000, or 111111 when 000000 was
        // the code sent.
        confirmCode(forgot, sentCode.equals("000000") ? "111111" : "000000");
        await(() -> "wrong code".equals(lastToast()));
        assertFalse(forgot.isFinishing());
        confirmCode(forgot, sentCode);
    }

    /** Taps the link part of the tips line showing this text. */
    static void tapTips(Activity activity, String tips) {
        // Takes the first ClickableSpan over the whole tips text and calls onClick directly, as a
        // tap on the link would.
        TextView tv = findText(activity, tips);
        ((Spanned) tv.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tv);
    }
}
