/*
 * The terms screen and the screens that follow it: ticking the required rows, opening a row's
 * details page and coming back, the guardian e-mail page shown while the age box stays unticked,
 * and the privacy pages reached from the register link. No privacy flag is saved here, so every
 * login first opens TreatyConfirmModel, and closing it or the guardian page reports 230. The
 * guardian code read from server.lastCode is checked through v5/checkCodes. It is bound to the
 * session through v5/bindGuardian only after the guest login has called back.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.module.email.EmailConfirmModel;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyBehooveModel;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyOptionalModel;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyPromptModel;
import com.elvano.sdk.gtarcade.ko.module.register.RegisterModel;

import org.junit.Test;

import java.util.Map;

/** Terms confirm and details, guardian e-mail confirm, privacy pages; closing reports 230. */
public class TreatyTest extends LoginScreens {

    private static final String GUARDIAN = "parent@mail.com";

    /**
     * Builds the expected details URL from the base, so a base ending in /sdk/ with key "yszn1"
     * ends in /page/yszn1.html.
     */
    private String page(String key) {
        return server.baseUrl().replace("/sdk/", "/page/" + key + ".html");
    }

    /**
     * These are the three rows needed before the next button shows. The age row is left unticked,
     * which sends the flow to the guardian e-mail page.
     */
    private static void tickRequired(Activity treaty) {
        tick(treaty, "Terms of service"); // the rows show the names the config gives
        tick(treaty, "Personal information");
        tick(treaty, "Game play rules");
    }

    @Test
    public void closingTermsOrGuardianPageReportsCancel() {
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().login(game, result);
        assertCloseReportsCancel(openModel(TreatyConfirmModel.class.getName()), result, "隐私协议关闭");
        // Closing the terms leaves the privacy flag unset, so the next login opens the terms
        // again.
        assertFalse(PreferenceTools.getBoolean(game, "gtako_privacy_is_read"));

        LoginResult again = new LoginResult();
        GtarcadeSDK.getInstance().login(game, again);
        Activity treaty = openModel(TreatyConfirmModel.class.getName());
        tickRequired(treaty);
        press(treaty, text("gtako_next"));
        Activity email = openModel(EmailConfirmModel.class.getName());
        findInput(email, text("guardian_email")).setText(GUARDIAN);
        press(email, text("gtako_retrieving_acquire_captcha")); // the 10-minute resend countdown starts
        await(() -> text("gtako_email_been_send").equals(lastToast()));
        assertCloseReportsCancel(email, again, "未成年邮箱确认页关闭");

        // The saved send time is moved back past the 10-minute countdown, so the resend is
        // allowed. The second v5/sendEmailCodeVerify request shows that it went out.
        PreferenceTools.createSaveString(game, "gtako_email_send_timer", "millis", // the page was closed 11 minutes ago
                String.valueOf(System.currentTimeMillis() - 11 * 60 * 1000));
        // The page is reopened through the manager directly, without ticking the terms again.
        LoginManager.getInstance().goToEmailConfirm(game); // as the terms page's next button opens it
        email = openModel(EmailConfirmModel.class.getName());
        findInput(email, text("guardian_email")).setText(GUARDIAN);
        press(email, text("gtako_retrieving_acquire_captcha"));
        await(() -> server.requests("v5/sendEmailCodeVerify").size() == 2);
    }

    @Test
    public void termsDetailsKeepTicksThenGuardianCodeIsCheckedAndBoundAtGuestLogin() {
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().guestLogin(game, result);
        Activity treaty = openModel(TreatyConfirmModel.class.getName());
        tick(treaty, "Terms of service");
        tick(treaty, "Personal information");
        // Next stays hidden until all three required rows are ticked.
        assertFalse(findText(treaty, text("gtako_next")).isShown());
        tick(treaty, "Game play rules");
        assertTrue(findText(treaty, text("gtako_next")).isShown());

        click(treaty, "Terms of service");
        Activity details = openModel(TreatyDetailsModel.class.getName());
        assertEquals(page("koUserContract"), loadedUrl(details));
        back(details);
        treaty = openModel(TreatyConfirmModel.class.getName());
        // The details page came back to a fresh terms screen, yet the ticks were restored.
        assertTrue(findText(treaty, text("gtako_next")).isShown()); // the ticks came back
        findText(treaty, "I am 18 or older"); // the age row says what ticking it means
        press(treaty, text("gtako_next")); // the 18-or-older box is not ticked: guardian e-mail first

        Activity email = openModel(EmailConfirmModel.class.getName());
        findInput(email, text("guardian_email")).setText(GUARDIAN);
        click(email, text("closer_look"));
        details = openModel(TreatyDetailsModel.class.getName());
        assertEquals(page("koGuardianContract"), loadedUrl(details));
        back(details);
        email = openModel(EmailConfirmModel.class.getName());
        // The guardian address typed before opening the details page is still in the field
        // afterwards.
        assertEquals(GUARDIAN, findInput(email, text("guardian_email")).getText().toString());

        press(email, text("gtako_retrieving_acquire_captcha"));
        await(() -> text("gtako_email_been_send").equals(lastToast()));
        String code = server.lastCode(GUARDIAN);
        // Type "6" is what this guardian code request sends as its type.
        assertEquals("6", server.requests("v5/sendEmailCode").get(0).get("type"));
        // Picks a code that is surely wrong whatever was sent: "000000" unless the real code is
        // "000000", in which case "111111".
        findInput(email, text("guardian_email_code")).setText(code.equals("000000") ? "111111" : "000000");
        press(email, text("gtako_affirm"));
        // Without the consent box ticked, affirm only shows a toast and sends no v5/checkCodes
        // request.
        assertEquals(text("guardian_check_and_agree"), lastToast());
        assertTrue(server.requests("v5/checkCodes").isEmpty());
        // The consent box is the first CheckBox found in the page.
        find(email.getWindow().getDecorView(), CheckBox.class).performClick();
        press(email, text("gtako_affirm"));
        // With the box ticked, the wrong code now reaches the server and is refused.
        await(() -> "wrong code".equals(lastToast()));
        findInput(email, text("guardian_email_code")).setText(code);
        press(email, text("gtako_affirm"));

        await(() -> result.auth != null); // on to the guest login the player asked for
        assertEquals(0, result.auth.getAccountType());
        // The bind follows the login callback, so it is awaited on its own, and it carries the new
        // session's id.
        await(() -> server.requests("v5/bindGuardian").size() == 1);
        Map<String, String> bind = server.requests("v5/bindGuardian").get(0);
        assertEquals(GUARDIAN, bind.get("guardian_email"));
        assertEquals(code, bind.get("code"));
        assertEquals(PreferenceTools.getString(game, "sessionId"), bind.get("sessionId"));
        // The saved e-mail-and-code entry is removed once the bind has gone through.
        await(() -> PreferenceTools.getSaveString(game, "gtako_email_and_code", "email") == null);
        assertNull(server.lastCode(GUARDIAN)); // used up by the bind
    }

    @Test
    public void privacyPagesRejectedRouteThroughPromptsToRegister() {
        click(openLoginScreen(new LoginResult(), LoginModelA.class.getName()), text("gtako_login_register")); // first time: privacy at once
        // The first privacy page opens straight from the register link, with no terms screen
        // before it.
        Activity behoove = openModel(PrivacyBehooveModel.class.getName());
        assertEquals(page("yszn1"), loadedUrl(behoove));
        click(behoove, text("privacy_reject"));
        Activity prompt = openModel(PrivacyPromptModel.class.getName());
        findText(prompt, text("privacy_reject_tips"));
        click(prompt, text("privacy_go_to_login"));
        // "Go to login" leads to the record screen, and adding a new account returns to screen A.
        click(openModel(LoginRecordModel.class.getName()), text("gtako_add_new_account"));

        click(openModel(LoginModelA.class.getName()), text("gtako_login_register")); // later: terms first
        // Agreeing to the terms leads back into the privacy pages.
        agreeToAllTerms(openModel(TreatyConfirmModel.class.getName()));
        click(openModel(PrivacyBehooveModel.class.getName()), text("privacy_reject"));
        click(openModel(PrivacyPromptModel.class.getName()), text("privacy_agree")); // reconsider
        Activity optional = openModel(PrivacyOptionalModel.class.getName());
        assertEquals(page("yszn2"), loadedUrl(optional));
        click(optional, text("privacy_reject"));
        prompt = openModel(PrivacyPromptModel.class.getName());
        findText(prompt, text("privacy_reject_long_tips"));
        // Rejecting the optional page too, and then insisting, still continues to RegisterModel,
        // so that refusal does not stop registration.
        click(prompt, text("privacy_still_reject"));
        openModel(RegisterModel.class.getName());
    }
}
