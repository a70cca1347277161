/*
 * Drives the identification screen end to end and checks what the test server receives. `open`
 * calls `identification` with a type and a `Result`, then brings up the `IdentificationModel`
 * screen. `sendCode` types an address, asks for a code, waits for the "sent" toast and reads the
 * code back from `server`, so the tests can enter it and press confirm. Each test then checks the
 * requests recorded per endpoint, along with the callback values the `Result` kept. The last test
 * calls `checkIdentification` directly, once before login and once after a phone is bound.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.callback.IdentificationCallback;
import com.elvano.sdk.gtarcade.ko.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.ko.module.base.response.CheckBindResponse;

import org.junit.Test;

import java.util.Map;

/** Identification (bind e-mail or phone with a sent code) and check identification. */
public class IdentificationTest extends SdkTestCase {

    /**
     * Keeps the last success and cancel values. They stay null until a callback arrives, which is
     * what the `await` conditions and `assertNull` checks depend on.
     */
    private static class Result implements IdentificationCallback {
        Integer type;
        String msg;
        Integer cancelCode;
        String cancelMsg;

        @Override
        public void onSuccess(int t, String m) {
            type = t;
            msg = m;
        }

        @Override
        public void onCancel(int c, String m) {
            cancelCode = c;
            cancelMsg = m;
        }
    }

    /** Types the address, asks for a code and waits until the page says it was sent; returns the code. */
    private String sendCode(Activity page, String hint, String address, String sentKey) {
        // The address must be typed before the code is requested, because the request is sent for
        // whatever the input holds.
        findShownInput(page, text(hint)).setText(address);
        press(page, text("gtako_acquire_captcha"));
        // Reading the code before this toast appears could miss it, since the server only has it
        // once the send request is handled.
        await(() -> text(sentKey).equals(lastToast()));
        return server.lastCode(address);
    }

    private Activity open(int type, Result result) {
        GtarcadeSDK.getInstance().identification(game, type, result);
        return openModel(IdentificationModel.class.getName());
    }

    @Test
    public void emailIsBoundWithTheSentCode() {
        loginAs("player1", "abcd1234");
        Result result = new Result();
        Activity page = open(1, result);
        // Java finds the captcha input first, then runs `sendCode` for the argument, so the
        // address is typed and the code fetched before the captcha field is filled.
        findShownInput(page, text("gtako_input_captcha")).setText(sendCode(page, "gtako_input_email", "p1@example.com", "gtako_email_been_send"));
        tick(page, text("gtako_agree_notice_activity_note")); // the e-mail tab's notice box
        press(page, text("gtako_affirm"));
        await(() -> result.type != null);

        assertEquals(1, (int) result.type);
        // Ticking the notice box is what makes the bind request carry promo "1".
        assertEquals("1", server.requests("v5/bindEmail").get(0).get("promo"));
        assertEquals("邮箱认证成功", result.msg);
        assertEquals("2", server.requests("v5/sendEmailCode").get(0).get("type"));
        assertEquals("p1@example.com", server.requests("v5/bindEmail").get(0).get("email"));
        destroy(page);
        // Closing the screen after a success must not also report a cancel.
        assertNull(result.cancelCode);
    }

    @Test
    public void phoneIsBoundWithTheSentCodeAndCarrier() {
        loginAs("player1", "abcd1234");
        Result result = new Result();
        Activity page = open(2, result);
        findShownText(page, " KT").performClick(); // carrier KT → marker "2"
        findShownInput(page, text("gtako_input_captcha")).setText(sendCode(page, "gtako_input_phone", "01012345678", "gtako_sms_been_send"));
        press(page, text("gtako_affirm"));
        await(() -> result.type != null);

        assertEquals(2, (int) result.type);
        assertEquals("短信认证成功", result.msg);
        Map<String, String> sent = server.requests("v5/bindPhone").get(0);
        assertEquals("2", sent.get("marker"));
        // Exactly one SMS code request is recorded, so pressing confirm did not ask for another
        // code.
        assertEquals(1, server.requests("v5/sendSmsCode").size());
    }

    @Test
    public void boundAddressGetsNoCodeWrongCodeIsRefusedCloseCancels() {
        // A second account already holds this address, so the player's request for a code there
        // must be turned away.
        server.addAccount("other1", "abcd1234");
        server.bindEmail("other1", "taken@example.com");
        loginAs("player1", "abcd1234");
        Result result = new Result();
        Activity page = open(0, result);

        findShownInput(page, text("gtako_input_email")).setText("taken@example.com");
        press(page, text("gtako_acquire_captcha"));
        await(() -> text("gtako_input_email_authenticated").equals(lastToast()));
        // The refusal happens before any code-verify request is recorded for the bound address.
        assertTrue(server.requests("v5/sendEmailCodeVerify").isEmpty());

        String code = sendCode(page, "gtako_input_email", "p1@example.com", "gtako_email_been_send");
        // Keeps the first five characters and swaps the last for a different digit, so a
        // six-character code always comes out wrong; for example "123450" becomes "123451" and
        // "987654" becomes "987650".
        findShownInput(page, text("gtako_input_captcha")).setText(code.endsWith("0") ? code.substring(0, 5) + "1" : code.substring(0, 5) + "0");
        press(page, text("gtako_affirm"));
        await(() -> "wrong code".equals(lastToast()));
        // A refused code gives no success callback, and the screen stays open for another try.
        assertNull(result.type);

        destroy(page);
        // Closing without a successful bind reports a cancel with code 0 and its message.
        assertEquals(0, (int) result.cancelCode);
        assertEquals("认证取消", result.cancelMsg);
    }

    @Test
    public void checkIdentificationGivesTheAccountsBinding() {
        // Slot 0 takes a success response and slot 1 a failure text. An array is used because the
        // anonymous listener can only reach effectively final locals.
        final Object[] got = new Object[2];
        OnRequestListener<CheckBindResponse> listener = new OnRequestListener<CheckBindResponse>() {
            @Override
            public void onSuccess(CheckBindResponse response) {
                got[0] = response;
            }

            @Override
            public void onFailed(int code, String msg) {
                got[1] = code + " " + msg;
            }
        };
        GtarcadeSDK.getInstance().checkIdentification(game, listener);
        await(() -> got[1] != null);
        assertEquals("2 account not found", got[1]); // no one logged in yet

        String uuid = loginAs("player1", "abcd1234").auth.getUuid();
        server.bindPhone("player1", "01012345678");
        GtarcadeSDK.getInstance().checkIdentification(game, listener);
        await(() -> got[0] != null);
        assertEquals(1, ((CheckBindResponse) got[0]).getUserBindVerify().getBind_phone());
        assertEquals(0, ((CheckBindResponse) got[0]).getUserBindVerify().getBind_email());
        // The second recorded `getBindByAccount` request carries the logged-in player's uuid as
        // the account.
        assertEquals(uuid, server.requests("v5/getBindByAccount").get(1).get("account"));
    }
}
