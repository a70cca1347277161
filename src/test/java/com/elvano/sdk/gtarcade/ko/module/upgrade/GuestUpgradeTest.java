/*
 * A guest upgrading to an own account or to Google, through the upgrade screen, the terms and both
 * privacy pages. The upgrade starts either from the game's guestUpgrade call or from the server's
 * offer after a guest login. completed counts calls of the game's guest-upgrade callback, which is
 * set before each test. The account saved in yz_grarcade_ko.db is read back by uuid to check its
 * new type and name. fillNewAccount is also used by AccountLinkTest.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyBehooveModel;
import com.elvano.sdk.gtarcade.ko.module.privacy.PrivacyOptionalModel;
import com.elvano.stub.google.GoogleSignInStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A guest upgrades to an own account or to Google, through the terms and privacy screens. */
public class GuestUpgradeTest extends SdkTestCase {
    /**
     * A one-element array, so the callback lambda can increment it.
     */
    private final int[] completed = new int[1];

    @Before
    public void countUpgrades() {
        gameConfig.setGuestUpgradeCallback(() -> completed[0]++);
    }

    /** Upgrade screen → button → terms (all agree) → privacy → optional privacy. */
    private void chooseOnUpgradeScreen(String buttonKey) {
        click(openModel(UpgradeModel.class.getName()), text(buttonKey));
        agreeToAllTerms(openModel(TreatyConfirmModel.class.getName()));
        click(openModel(PrivacyBehooveModel.class.getName()), text("privacy_agree"));
        click(openModel(PrivacyOptionalModel.class.getName()), text("privacy_agree"));
    }

    /**
     * Types the same password into both password fields, so only the name and password rules
     * decide the outcome.
     */
    static void fillNewAccount(Activity form, String name, String password) {
        fillNewAccountForm(form, name, password, password);
        click(form, text("gtako_account_confirm"));
    }

    private Account savedAccount(String uuid) throws Exception {
        return DbUtils.create(RuntimeEnvironment.getApplication(), "yz_grarcade_ko.db")
                .findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
    }

    @Test
    public void guestUpgradesToOwnAccount() throws Exception {
        String uuid = loginAsGuest().auth.getUuid();
        GtarcadeSDK.getInstance().guestUpgrade(game);
        chooseOnUpgradeScreen("gtako_gtarcade");
        fillNewAccount(openModel(GtarcadeUpgradeModel.class.getName()), "newhero", "abcd1234");
        await(() -> completed[0] == 1);

        // The name is checked with v5/checkAccount before v5/changeAccount renames the guest.
        assertEquals("newhero", server.requests("v5/checkAccount").get(0).get("username"));
        Map<String, String> sent = server.requests("v5/changeAccount").get(0);
        assertEquals(CryptUtils.getMD5("abcd1234"), sent.get("password"));
        // The new name maps to the guest's uuid: the account is renamed, not replaced.
        assertEquals(uuid, server.uuidOf("newhero"));
        Account saved = savedAccount(uuid);
        assertEquals(1, saved.getType());
        assertEquals("newhero", saved.getUsername());
    }

    @Test
    public void offeredUpgradeOpensByItselfAndLinksGoogle() throws Exception {
        // With the offer set, the upgrade screen opens after the guest login with no guestUpgrade
        // call.
        server.setOfferUpgrade(true);
        GoogleSignInStandIn.setSignedInAccount("g-7", "g-token", "Gil");
        String uuid = loginAsGuest().auth.getUuid();
        chooseOnUpgradeScreen("gtako_google");
        await(() -> completed[0] == 1);

        Map<String, String> sent = server.requests("v5/otherAccountUpgrade").get(0);
        // A Google link is sent as "googlenew", and the saved account becomes type 4 with the
        // Google id as its auth user.
        assertEquals("googlenew", sent.get("open_name"));
        assertEquals("g-7", sent.get("open_id"));
        Account saved = savedAccount(uuid);
        assertEquals(4, saved.getType());
        assertEquals("g-7", saved.getAuthUser());
    }

    @Test
    public void takenNameIsRefusedBeforeAnyChange() throws Exception {
        server.addAccount("taken", "abcd1234");
        String uuid = loginAsGuest().auth.getUuid();
        GtarcadeSDK.getInstance().guestUpgrade(game);
        chooseOnUpgradeScreen("gtako_gtarcade");
        fillNewAccount(openModel(GtarcadeUpgradeModel.class.getName()), "taken", "abcd1234");
        await(() -> text("gtako_account_exist").equals(lastToast()));

        // The taken name stops the flow before v5/changeAccount: the account stays type 0 and the
        // callback never runs.
        assertTrue(server.requests("v5/changeAccount").isEmpty());
        assertEquals(0, savedAccount(uuid).getType());
        assertEquals(0, completed[0]);
    }

    @Test
    public void onlyALoggedInGuestIsOffered() {
        // Both without a login and for a type-1 account, guestUpgrade only shows
        // gtako_account_error and starts no screen. The toasts are reset in between, so the second
        // check must see a new toast.
        GtarcadeSDK.getInstance().guestUpgrade(game);
        assertEquals(text("gtako_account_error"), lastToast());
        loginAs("player1", "abcd1234");
        ShadowToast.reset();
        GtarcadeSDK.getInstance().guestUpgrade(game);
        assertEquals(text("gtako_account_error"), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
