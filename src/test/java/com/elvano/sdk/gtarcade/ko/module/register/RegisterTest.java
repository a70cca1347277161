/*
 * Registration reached from screen A through the terms and both privacy pages, which openRegister
 * walks in order. A successful register logs the new account in: the callback gets its uuid, the
 * token is saved, and the account row is stored in the yz_grarcade_ko.db database. The form's
 * rules refuse bad input with a toast before any v6/register request. After a failed register, the
 * server can switch the form into captcha mode.
 */
package com.elvano.sdk.gtarcade.ko.module.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelA;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyBehooveModel;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyOptionalModel;
import com.elvano.sdk.gtarcade.ko.module.upgrade.IdentificationModel;

import org.junit.Test;

import java.util.Map;

/** Register from login screen A, success screen, identification; the new account is logged in and kept. */
public class RegisterTest extends SdkTestCase {

    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty result.
     */
    private final LoginResult result = new LoginResult();

    @Test
    public void registerLogsInSavesAccountAndOpensIdentification() throws Exception {
        Activity register = openRegister();
        fillNewAccountForm(register, "newplayer", "abc12345", "abc12345");
        click(register, text("gtako_account_confirm"));
        await(() -> result.auth != null);

        String uuid = server.uuidOf("newplayer");
        assertNotNull(uuid);
        assertEquals(uuid, result.auth.getUuid());
        // The password is sent as its MD5, as on login.
        assertEquals(CryptUtils.getMD5("abc12345"), server.requests("v6/register").get(0).get("password"));
        // The row is read straight from the database by uuid. Type 1 is the same account type the
        // login tests see for a named account.
        Account saved = DbUtils.create(game.getApplicationContext(), "yz_grarcade_ko.db")
                .findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
        assertEquals("newplayer", saved.getUsername());
        assertEquals(1, saved.getType());
        assertEquals(result.auth.getToken(), PreferenceTools.getString(game, "token"));

        // After the login callback, the success screen opens, and its button leads on to
        // identification.
        click(openModel(RegisterSuccessModel.class.getName()), text("gtako_good"));
        openModel(IdentificationModel.class.getName());
    }

    @Test
    public void formRulesRefuseBeforeAnyRequest() {
        Activity register = openRegister();
        TextView strength = findText(register, text("gtako_password_strength"));
        // The strength label is hidden on an empty form and shows once a password has been typed.
        assertFalse(strength.isShown());

        // Each fill breaks one rule: a 3-character name under the 4–12 range, a 7-character
        // password under 8–16, letters only, a space, then a confirmation that differs by one
        // digit.
        fillNewAccountForm(register, "abc", "abc12345", "abc12345");
        assertRefused(register, "gtako_account_4_to_12_only");
        fillNewAccountForm(register, "player1", "abc1234", "abc1234");
        assertRefused(register, "gtako_password_8_to_16_only");
        assertTrue(strength.isShown());
        fillNewAccountForm(register, "player1", "abcdefgh", "abcdefgh");
        assertRefused(register, "gtako_wrong_password_format");
        fillNewAccountForm(register, "player1", "abc 12345", "abc 12345");
        assertRefused(register, "gtako_wrong_password_format");
        fillNewAccountForm(register, "player1", "abc12345", "abc12346");
        assertRefused(register, "gtako_check_password_different");
        // None of these refusals sent a request.
        assertTrue(server.requests("v6/register").isEmpty());

        fillNewAccountForm(register, "name-longer-than-12", "abc12345", "abc12345");
        // The field keeps only 12 characters, so "name-longer-than-12" becomes "name-longer-".
        assertEquals("name-longer-", findInput(register, text("gtako_register_four_twelve_digit")).getText().toString());
    }

    @Test
    public void takenNameThenServerAsksForCaptcha() {
        server.addAccount("taken1", "other123");
        Activity register = openRegister();
        fillNewAccountForm(register, "taken1", "abc12345", "abc12345");
        click(register, text("gtako_account_confirm"));
        await(() -> "username already exists".equals(lastToast()));

        // The failed attempt makes the stand-in ask this device for a captcha (status 16).
        fillNewAccountForm(register, "fresh1", "abc12345", "abc12345");
        click(register, text("gtako_account_confirm"));
        final CaptchaLayout captcha = find(register.getWindow().getDecorView(), CaptchaLayout.class);
        // The layout is shown and holds a key only after the v5/showCaptcha answer has arrived.
        // That request sends the device id.
        await(() -> captcha.isShown() && captcha.getCaptchaKey() != null);
        assertEquals(Tools.getDeviceId(game), server.requests("v5/showCaptcha").get(0).get("device_id"));
        // The refused attempt did not create fresh1.
        assertNull(server.uuidOf("fresh1"));

        click(register, text("gtako_account_confirm"));
        assertEquals(text("gtako_retrieving_input_captcha"), lastToast());
        // Two requests so far, taken1's and fresh1's. The submit with an empty captcha field sent
        // nothing.
        assertEquals(2, server.requests("v6/register").size());

        findInput(register, text("gtako_retrieving_input_captcha")).setText(server.captchaText(captcha.getCaptchaKey()));
        // The key is read before the submit, so it can be compared with the captcha_key that was
        // sent.
        String key = captcha.getCaptchaKey();
        click(register, text("gtako_account_confirm"));
        await(() -> result.auth != null);
        // Index 2 is the third register request, the first one sent with the captcha filled in.
        Map<String, String> sent = server.requests("v6/register").get(2);
        assertEquals(key, sent.get("captcha_key"));
        assertEquals(server.uuidOf("fresh1"), result.auth.getUuid());
    }

    /** New install: terms (all agree) → login screen A → register link → both privacy pages → register screen. */
    private Activity openRegister() {
        click(openLoginScreen(result, LoginModelA.class.getName()), text("gtako_login_register"));
        click(openModel(PrivacyBehooveModel.class.getName()), text("privacy_agree"));
        click(openModel(PrivacyOptionalModel.class.getName()), text("privacy_agree"));
        return openModel(RegisterModel.class.getName());
    }

    private void assertRefused(Activity register, String toastKey) {
        // The toast is read right after the click, with no wait, because these refusals come from
        // the form itself.
        click(register, text("gtako_account_confirm"));
        assertEquals(text(toastKey), lastToast());
    }

}
