/*
 * Exercises the forgot-account screen opened from login screen A, which finds accounts by an
 * e-mail or SMS code. Each test seeds an account and its binding on the server, asks for a code,
 * confirms it and checks the requests the server saw. The shared form steps come from
 * ForgotScreens.
 */
package com.elvano.sdk.gtarcade.ko.module.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** Forgot account from login screen A, by e-mail or SMS code. */
public class ForgotAccountTest extends ForgotScreens {

    private static final String EMAIL = "p1@example.com";
    private static final String PHONE = "01012345678";

    @Test
    public void emailCodeFindsTheAccount() {
        server.addAccount("player1", "abc12345");
        server.bindEmail("player1", EMAIL);
        Activity forgot = openForgotAccount();
        String code = sendCode(forgot, "gtako_been_certified_email", EMAIL, "gtako_email_been_send");
        // This pins the type value the forgot-account flow sends with its e-mail code request.
        assertEquals("3", server.requests("v5/sendEmailCode").get(0).get("type"));

        confirmCode(forgot, code);
        await(forgot::isFinishing);
        assertEquals(text("gtako_email_been_send"), lastToast());
        assertFalse(lastToast().contains("code")); // the accounts were sent, not a code
        assertEquals(EMAIL, server.requests("v5/findUserByEmail").get(0).get("email"));
        assertNull(server.lastCode(EMAIL)); // used up by the find
    }

    @Test
    public void smsCodeMustMatchTheOneSent() {
        server.addAccount("player1", "abc12345");
        server.bindPhone("player1", PHONE);
        Activity forgot = openForgotAccount();
        // Switches the form to SMS retrieval first, so the phone box is the one shown.
        click(forgot, text("gtako_message_retrieving"));
        String code = sendCode(forgot, "gtako_been_certified_phone", PHONE, "gtako_sms_success_send");

        // The right code passes only with the sms_session_id the send answered (the stand-in checks both).
        confirmWrongCodeThenSentOne(forgot, code);
        await(forgot::isFinishing);
        // Two finds reach the server: the refused wrong code, then the sent one.
        assertEquals(2, server.requests("v5/findUserByPhone").size());
    }

    @Test
    public void noCodeForABadOrUnboundAddress() {
        Activity forgot = openForgotAccount();
        // A malformed address is refused on the device with the invalid-mailbox toast, so no
        // chkBind request is made.
        askForCode(forgot, "gtako_been_certified_email", "not-an-email");
        assertEquals(text("gtako_invalid_mailbox"), lastToast());
        assertTrue(server.requests("v5/chkBind").isEmpty());

        // Unbound: the stand-in answers 311, which these screens only toast (their support tips need 201).
        askForCode(forgot, "gtako_been_certified_email", "nobody@example.com");
        await(() -> "not bound yet".equals(lastToast()));
        // Because the address is unbound, no verify request follows and the server holds no code
        // for it.
        assertTrue(server.requests("v5/sendEmailCodeVerify").isEmpty());
        assertNull(server.lastCode("nobody@example.com"));
    }

    private Activity openForgotAccount() {
        // The forget-account link sits on login screen A, which is reached through the shared
        // login and terms path.
        click(openLoginA(), text("gtako_forget_account"));
        return openModel(ForgotAccountModel.class.getName());
    }
}
