/*
 * Covers logging into an account the server has marked for deletion. The verify or password login
 * opens a prompt with the days left and a details page. Pressing login restores the account
 * through v6/accountRestore and completes the login. Cancelling ends the login with code 230 and
 * no session.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** An account being deleted — days left, details page, restore and the login going on, or cancel. */
public class AccountDeleteTest extends LoginScreens {

    @Test
    @Config(qualifiers = "xhdpi")
    public void deletedAccountAtVerifyShowsDaysAndDetailsThenRestores() {
        String uuid = loginAs("player1", "secret1").auth.getUuid();
        // With twelve days left, the prompt fills the account_delete_day format with "12".
        server.deleteAccount("player1", 12);
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        openModel(VerifyModel.class.getName());

        Activity prompt = awaitModel(AccountDeleteModel.class.getName());
        View days = (View) findText(prompt, String.format(text("account_delete_day"), "12")).getParent();
        // The test runs at xhdpi, so the 45dp top margin is checked after density conversion, here
        // and on the details page.
        assertEquals(LayoutUtils.dpToPx(prompt, 45), ((MarginLayoutParams) days.getLayoutParams()).topMargin);
        close(prompt); // its title icon opens the details
        Activity details = openModel(AccountDeleteDetailsModel.class.getName());
        assertEquals(server.baseUrl().replace("/sdk/", "/page/DelAccountInstructions.html"), loadedUrl(details));
        assertEquals(LayoutUtils.dpToPx(details, 45), ((MarginLayoutParams) webView(details).getLayoutParams()).topMargin);
        close(details);
        // Closing the details goes back to the prompt, which is opened again here so login can be
        // pressed.
        prompt = openModel(AccountDeleteModel.class.getName());
        press(prompt, text("gtako_login"));

        await(() -> result.auth != null);
        assertEquals(uuid, result.auth.getUuid());
        // The restored login keeps the same uuid, reports account type 1 and stores its new token
        // in preferences.
        assertEquals(1, result.auth.getAccountType());
        assertEquals(1, server.requests("v6/accountRestore").size());
        assertEquals(result.auth.getToken(), PreferenceTools.getString(game, "token"));

        LoginResult next = new LoginResult(); // restored: the next login verifies again
        GtarcadeSDK.getInstance().login(game, next);
        openModel(VerifyModel.class.getName());
        await(() -> next.auth != null);
        assertEquals(uuid, next.auth.getUuid());
    }

    @Test
    public void deletedAccountAtPasswordLoginCancelThenRestore() {
        server.addAccount("player1", "secret1");
        // Zero days left switch the prompt to the less-than-a-day text.
        server.deleteAccount("player1", 0);
        // Marking the privacy terms as read skips the terms screen, so login screen A opens at
        // once.
        PreferenceTools.saveBoolean(game, "gtako_privacy_is_read", true);
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        submitLogin(openModel(LoginModelA.class.getName()), "player1", "secret1");
        Activity prompt = awaitModel(AccountDeleteModel.class.getName());
        findText(prompt, text("account_delete_less_day"));
        click(prompt, text("account_cancel_login"));
        // Cancel reports 230 at once through the same result and clears the saved session.
        assertEquals(230, result.code);
        assertNull(PreferenceTools.getString(game, "sessionId"));

        server.addAccount("player2", "secret2"); // another deleted account restored after the cancelled one
        server.deleteAccount("player2", 0);
        // The same result is reused; this restore sends a non-empty restore_token and makes
        // player2 the SDK's current account.
        submitLogin(openModel(LoginModelA.class.getName()), "player2", "secret2");
        prompt = awaitModel(AccountDeleteModel.class.getName());
        press(prompt, text("gtako_login"));
        await(() -> result.auth != null);
        assertEquals(server.uuidOf("player2"), result.auth.getUuid());
        assertEquals("player2", SdkConfig.getInstance().getAccount().getUsername());
        assertFalse(server.requests("v6/accountRestore").get(0).get("restore_token").isEmpty());
        assertEquals(result.auth.getToken(), PreferenceTools.getString(game, "token"));
    }
}
