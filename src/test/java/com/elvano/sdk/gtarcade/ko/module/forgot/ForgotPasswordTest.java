/*
 * Walks the forgot-password path from login screen A. The account name is confirmed, the next
 * screen shows only the bindings that account has, and a code is sent and confirmed. The reset
 * screen then sets a new password and returns to login. Tests check the requests the server
 * received and that afterwards only the new password logs in. An account with no binding gets
 * support tips instead, and mismatched passwords are refused before any request.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Forgot password from login screen A: account → binding → code → reset token → new password. */
public class ForgotPasswordTest extends ForgotScreens {

    private static final String EMAIL = "p2@example.com";
    private static final String PHONE = "01087654321";

    @Test
    public void emailCodeResetsPasswordThenOnlyTheNewOneLogsIn() {
        server.addAccount("player2", "oldpass12");
        server.bindEmail("player2", EMAIL);
        Activity forgot = openForgotPassword("player2");
        assertFalse(findInput(forgot, text("gtako_been_certified_phone")).isShown()); // bound by e-mail only
        confirmCode(forgot, sendCode(forgot, "gtako_been_certified_email", EMAIL, "gtako_email_been_send"));

        // The reset screen is started by the answer to the confirmed code, so it is awaited rather
        // than opened directly.
        Activity reset = openWhenStarted(ResetPasswordModel.class.getName());
        // The account box on the reset screen is prefilled with the name entered on the first
        // screen.
        assertEquals("player2", findShownInput(reset, text("gtako_register_four_twelve_digit")).getText().toString());
        setPasswords(reset, "newpass12", "newpass12");
        press(reset, text("gtako_account_confirm"));
        Activity login = openWhenStarted(LoginModelA.class.getName());
        assertEquals(text("gtako_modify_successfully"), lastToast());
        // The new password reaches v5/resetPwd as its MD5 digest, not as plain text.
        assertEquals(CryptUtils.getMD5("newpass12"), server.requests("v5/resetPwd").get(0).get("password"));

        // After the reset the old password is refused and leaves auth unset; the new one logs in
        // with the same uuid.
        submitLogin(login, "player2", "oldpass12");
        await(() -> "wrong username or password".equals(lastToast()));
        assertNull(result.auth);
        submitLogin(login, "player2", "newpass12");
        await(() -> result.auth != null);
        assertEquals(server.uuidOf("player2"), result.auth.getUuid());
    }

    @Test
    public void accountWithoutBindingGetsSupportTips() {
        server.addAccount("lonely1", "abc12345");
        Activity byAccount = openByAccount("nosuchuser");
        // An unknown name stops at an account-not-found toast and opens no next screen.
        press(byAccount, text("gtako_affirm"));
        await(() -> "account not found".equals(lastToast()));

        findShownInput(byAccount, text("gtako_login_input_account")).setText("lonely1");
        // An existing account with neither e-mail nor phone leaves the form open and shows the
        // unverified-e-mail tips as a toast and as a visible line.
        press(byAccount, text("gtako_affirm"));
        await(() -> text("gtako_account_unverified_email").equals(lastToast()));
        assertTrue(findText(byAccount, text("gtako_account_unverified_email")).isShown());
        assertFalse(byAccount.isFinishing());

        tapTips(byAccount, text("gtako_account_unverified_email"));
        // Tapping the tips starts a chooser whose wrapped intent is a mailto link to the
        // configured support address.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());
    }

    @Test
    public void smsResetNeedsTheRightCodeAndMatchingPasswords() {
        server.addAccount("player3", "oldpass12");
        server.bindPhone("player3", PHONE);
        Activity forgot = openForgotPassword("player3");
        assertFalse(findInput(forgot, text("gtako_been_certified_email")).isShown()); // bound by phone only
        confirmWrongCodeThenSentOne(forgot, sendCode(forgot, "gtako_been_certified_phone", PHONE, "gtako_sms_success_send"));

        Activity reset = openWhenStarted(ResetPasswordModel.class.getName());
        // Passwords that differ in the last digit are caught on the device: a toast appears and no
        // v5/resetPwd request is made.
        setPasswords(reset, "newpass12", "newpass13");
        press(reset, text("gtako_account_confirm"));
        assertEquals(text("gtako_check_password_different"), lastToast());
        assertTrue(server.requests("v5/resetPwd").isEmpty());
    }

    /** Login screen A with the account typed in → its forgot-password link. */
    private Activity openByAccount(String username) {
        Activity login = openLoginA();
        findShownInput(login, text("gtako_login_input_account")).setText(username);
        // The link is shown after a slash, so the click has to match the text with that prefix.
        click(login, "/" + text("gtako_forget_password"));
        return openModel(ForgotPswByAccountModel.class.getName());
    }

    private Activity openForgotPassword(String username) {
        Activity byAccount = openByAccount(username);
        // The name typed on login screen A carries over into the forgot-by-account box.
        assertEquals(username, findShownInput(byAccount, text("gtako_login_input_account")).getText().toString());
        press(byAccount, text("gtako_affirm"));
        return openWhenStarted(ForgotPasswordModel.class.getName());
    }

    private static void setPasswords(Activity reset, String password, String confirm) {
        findShownInput(reset, text("gtako_register_eight_sixteen_digit")).setText(password);
        findShownInput(reset, text("gtako_register_confirm_password")).setText(confirm);
    }
}
