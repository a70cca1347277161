/*
 * Login flows, each started through GtarcadeSDK with a LoginResult that records the callback. A
 * test opens the screen model it expects, fills or taps views found by their text resources, waits
 * for the callback, and then checks the result and the request fields that `server` recorded under
 * paths such as v6/login. Saved preferences and saved accounts carry over between the steps of one
 * test. They decide whether the next login shows the verify screen, the record screen or a form.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.view.CaptchaLayout;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotAccountModel;
import com.elvano.sdk.gtarcade.ko.module.forgot.ForgotPswByAccountModel;
import com.elvano.sdk.gtarcade.ko.module.login.view.AccountSelectLayout;
import com.elvano.sdk.gtarcade.ko.module.login.view.LoginRecordLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Account login through screen A or B, captcha, saved-account record screen, verify of a saved session. */
public class LoginTest extends LoginScreens {

    @Test
    public void accountLoginThenSecondLoginVerifiesSavedSession() {
        LoginResult first = loginAs("player1", "secret1");
        String uuid = server.uuidOf("player1");
        assertEquals(uuid, first.auth.getUuid());
        assertEquals(1, first.auth.getAccountType());
        // The password travels as the MD5 of the plain text, never as the text itself.
        assertEquals(CryptUtils.getMD5("secret1"), server.requests("v6/login").get(0).get("password"));
        assertEquals(first.auth.getToken(), PreferenceTools.getString(game, "token"));

        // A token is now saved, so this login goes to the verify screen rather than a form, and
        // the final check shows that no second v6/login was sent.
        LoginResult second = new LoginResult();
        GtarcadeSDK.getInstance().login(game, second);
        openModel(VerifyModel.class.getName());
        await(() -> second.auth != null);
        assertEquals(uuid, second.auth.getUuid());
        assertEquals(1, second.auth.getAccountType());
        // Verify hands out a fresh token instead of reusing the saved one.
        assertNotEquals(first.auth.getToken(), second.auth.getToken());
        Map<String, String> verify = server.requests("v6/verify").get(0);
        assertEquals(PreferenceTools.getString(game, "sessionId"), verify.get("sessionId"));
        // The sequence sent on this first verify of the saved session is "1".
        assertEquals("1", verify.get("sequence"));
        assertEquals(1, server.requests("v6/login").size());
    }

    @Test
    public void screenBWrongPasswordsThenCaptchaLogin() {
        server.addAccount("player1", "secret1");
        // View type "2" selects screen B, and the saved privacy flag skips the terms screen, which
        // a login without it opens first.
        gameConfig.setLoginViewType("2");
        PreferenceTools.saveBoolean(game, "gtako_privacy_is_read", true);
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        click(openModel(LoginModelB.class.getName()), text("yoozoo_login"));
        Activity form = openModel(GtarcadeLoginMode.class.getName());
        EditText account = findInput(form, text("gtako_login_input_account"));
        assertEquals(InputType.TYPE_CLASS_TEXT, account.getInputType() & InputType.TYPE_MASK_CLASS); // a text keyboard

        // With URL_V5 pointed at the page path, the first try gets an answer that is not JSON and
        // shows the data-exception toast. The URL is restored before the next try.
        H.URL_V5 = server.baseUrl().replace("/sdk/", "/page/"); // answered with a page, not JSON
        submitLogin(form, "player1", "secret1");
        H.URL_V5 = server.baseUrl();
        await(() -> text("gtako_data_exception").equals(lastToast()));
        submitLogin(form, "player1", "wrong1");
        await(() -> "wrong username or password".equals(lastToast()));
        // The second refusal shows the same text as the first, so lastToast cannot tell them
        // apart. Waiting for the toast count to rise can.
        int toasts = ShadowToast.shownToastCount();
        press(form, text("gtako_login"));
        await(() -> ShadowToast.shownToastCount() > toasts); // the second refusal is handled before the next try
        findInput(form, text("gtako_input_password")).setText("secret1");
        press(form, text("gtako_login"));
        await(() -> "please enter the captcha".equals(lastToast()));
        // The form is still open, and the code is still Integer.MIN_VALUE rather than a failure or
        // the 230 a close reports.
        assertEquals(Integer.MIN_VALUE, result.code);

        // The captcha image is child 1 of CaptchaLayout. Waiting for its drawable ensures the
        // v5/showCaptcha answer has arrived before lastCaptchaText is read.
        CaptchaLayout captcha = find(form.getWindow().getDecorView(), CaptchaLayout.class);
        assertTrue(captcha.isShown());
        ImageView image = (ImageView) captcha.getChildAt(1);
        await(() -> image.getDrawable() != null);
        findInput(form, text("gtako_retrieving_input_captcha")).setText(server.lastCaptchaText());
        press(form, text("gtako_login"));
        await(() -> result.auth != null);

        assertEquals(server.uuidOf("player1"), result.auth.getUuid());
        // Of the four recorded logins, index 2 is the try without a captcha field and index 3
        // carries both the captcha text and its key.
        List<Map<String, String>> logins = server.requests("v6/login");
        assertEquals(4, logins.size());
        assertEquals(1, server.requests("v5/showCaptcha").size());
        assertNotNull(logins.get(3).get("captcha_key"));
        assertEquals(server.lastCaptchaText(), logins.get(3).get("captcha"));
        assertFalse(logins.get(2).containsKey("captcha"));
    }

    @Test
    public void recordScreenPicksSavedAccountAndForgotLinksOpen() throws Exception {
        loginAs("player1", "secret1");
        // player1 is still listed on the record screen afterwards, so the saved accounts are not
        // kept in these preferences.
        PreferenceTools.clear(game); // session ended, saved account kept
        server.addAccount("player2", "secret2");
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        Activity record = openModel(LoginRecordModel.class.getName());
        findText(record, "player1");
        click(record, text("gtako_add_new_account"));
        Activity form = openModel(LoginModelA.class.getName());
        findInput(form, text("gtako_login_input_account")).setText("player2");
        click(form, text("gtako_forget_account"));
        // getNextStartedActivity removes the intent from the queue, so each check sees only the
        // screen its own click opened.
        Intent forgot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgotAccountModel.class.getName(), forgot.getStringExtra("model"));
        click(form, "/" + text("gtako_forget_password"));
        forgot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgotPswByAccountModel.class.getName(), forgot.getStringExtra("model"));
        // The forgot-password screen receives the name typed into the form as "account_name", even
        // though it was never submitted.
        assertEquals("player2", forgot.getStringExtra("account_name"));
        submitLogin(form, "player2", "secret2");
        await(() -> result.auth != null);
        assertEquals(server.uuidOf("player2"), result.auth.getUuid());

        PreferenceTools.clear(game);
        server.setResetLock("player1");
        LoginResult again = new LoginResult();
        GtarcadeSDK.getInstance().login(game, again);
        record = openModel(LoginRecordModel.class.getName());
        findText(record, "player2"); // the most recent one
        // The arrow is child 2 of the select layout's first child. A change in that layout would
        // make the click miss.
        AccountSelectLayout select = find(record.getWindow().getDecorView(), LoginRecordLayout.class).mAccountShowLayout;
        ((ViewGroup) select.getChildAt(0)).getChildAt(2).performClick(); // the drop-down arrow
        // The popup field is private, so reflection reaches it. Position 1 is the second saved
        // account, player1, because player2 is listed first as the most recent.
        Field popup = AccountSelectLayout.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        ((ListView) ((PopupWindow) popup.get(select)).getContentView()).performItemClick(null, 1, 1);
        findText(record, "player1");
        press(record, text("gtako_account_confirm"));

        Activity saved = openModel(GtarcadeRecordModel.class.getName());
        // The saved-account screen locks the name field to the chosen record, so only the password
        // is typed.
        assertFalse(findInput(saved, text("gtako_login_input_account")).isEnabled());
        findInput(saved, text("gtako_input_password")).setText("secret1");
        press(saved, text("gtako_login"));
        await(() -> again.auth != null);
        assertEquals(server.uuidOf("player1"), again.auth.getUuid());
        // Index 2 is the third login overall, after player1's first login and player2's.
        assertEquals("player1", server.requests("v6/login").get(2).get("username"));

        // A hint screen follows this login. Accepting it and destroying it leaves the code at
        // Integer.MIN_VALUE, so no cancel is reported for it.
        Activity hint = openModel(LoginHintModel.class.getName());
        findText(hint, text("gtako_account_exit_hint"));
        press(hint, text("gtako_good"));
        destroy(hint);
        assertEquals(Integer.MIN_VALUE, again.code);
    }

    @Test
    public void closingLoginScreenReportsCancel() {
        PreferenceTools.saveBoolean(game, "gtako_privacy_is_read", true);
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        // With the privacy flag set, login opens screen A at once, and closing it reports 230 with
        // the login-cancel message.
        assertCloseReportsCancel(openModel(LoginModelA.class.getName()), result, "登录取消");
    }
}
