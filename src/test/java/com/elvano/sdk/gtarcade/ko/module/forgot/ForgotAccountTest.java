package com.elvano.sdk.gtarcade.ko.module.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** J5: forgot account from login screen A, by e-mail or SMS code. */
public class ForgotAccountTest extends ForgotScreens {

    private static final String EMAIL = "p1@example.com";
    private static final String PHONE = "01012345678";

    @Test
    public void emailCodeFindsTheAccount() {
        server.addAccount("player1", "abc12345");
        server.bindEmail("player1", EMAIL);
        Activity forgot = openForgotAccount();
        input(forgot, text("gtako_been_certified_email")).setText(EMAIL);
        press(forgot, text("gtako_retrieving_acquire_captcha"));
        await(() -> text("gtako_email_been_send").equals(toast()));
        assertEquals("3", server.requests("v5/sendEmailCode").get(0).get("type"));

        input(forgot, text("gtako_retrieving_input_captcha")).setText(server.lastCode(EMAIL));
        press(forgot, text("gtako_affirm"));
        await(forgot::isFinishing);
        assertEquals(EMAIL, server.requests("v5/findUserByEmail").get(0).get("email"));
        assertNull(server.lastCode(EMAIL)); // used up by the find
    }

    @Test
    public void smsCodeMustMatchTheOneSent() {
        server.addAccount("player1", "abc12345");
        server.bindPhone("player1", PHONE);
        Activity forgot = openForgotAccount();
        click(forgot, text("gtako_message_retrieving"));
        input(forgot, text("gtako_been_certified_phone")).setText(PHONE);
        press(forgot, text("gtako_retrieving_acquire_captcha"));
        await(() -> text("gtako_sms_success_send").equals(toast()));
        String code = server.lastCode(PHONE);

        input(forgot, text("gtako_retrieving_input_captcha")).setText(code.equals("000000") ? "111111" : "000000");
        press(forgot, text("gtako_affirm"));
        await(() -> "wrong code".equals(toast()));
        assertFalse(forgot.isFinishing());

        // The right code passes only with the sms_session_id the send answered (the stand-in checks both).
        input(forgot, text("gtako_retrieving_input_captcha")).setText(code);
        press(forgot, text("gtako_affirm"));
        await(forgot::isFinishing);
        assertEquals(2, server.requests("v5/findUserByPhone").size());
    }

    @Test
    public void noCodeForABadOrUnboundAddress() {
        Activity forgot = openForgotAccount();
        input(forgot, text("gtako_been_certified_email")).setText("not-an-email");
        press(forgot, text("gtako_retrieving_acquire_captcha"));
        assertEquals(text("gtako_invalid_mailbox"), toast());
        assertTrue(server.requests("v5/chkBind").isEmpty());

        // Unbound: the stand-in answers 311, which these screens only toast (their support tips need 201).
        input(forgot, text("gtako_been_certified_email")).setText("nobody@example.com");
        press(forgot, text("gtako_retrieving_acquire_captcha"));
        await(() -> "not bound yet".equals(toast()));
        assertTrue(server.requests("v5/sendEmailCodeVerify").isEmpty());
        assertNull(server.lastCode("nobody@example.com"));
    }

    private Activity openForgotAccount() {
        click(openLoginA(), text("gtako_forget_account"));
        return openModel(ForgotAccountModel.class.getName());
    }
}
