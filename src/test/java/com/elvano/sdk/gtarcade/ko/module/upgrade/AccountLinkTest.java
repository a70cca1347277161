/*
 * Account linking through SdkManager.accountLink, which passes through the terms screen to the
 * screen for the link type, and the link status from GtarcadeSDK.queryLinkStatus. One Result
 * object serves both callbacks. It counts onSuccess calls, keeps the status JSON, and keeps the
 * last failure code and message, which stay null until onFailed runs. The checks read the request
 * fields that `server` recorded and the account type held by SdkConfig.
 */
package com.elvano.sdk.gtarcade.ko.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.ko.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;
import com.elvano.sdk.gtarcade.ko.module.login.TreatyConfirmModel;
import com.elvano.stub.google.GoogleSignInStandIn;
import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Account link (terms, then the link screen of the type) and link status. */
public class AccountLinkTest extends SdkTestCase {

    /** Records AccountLinkCallback / LinkStatusCallback calls. */
    private static class Result implements AccountLinkCallback, LinkStatusCallback {
        int successes;
        String json;
        /**
         * Boxed, so null means no failure has been reported yet; the tests await it becoming
         * non-null.
         */
        Integer code;
        String msg;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onSuccess(String resultJson) {
            json = resultJson;
        }

        @Override
        public void onFailed(int c, String m) {
            code = c;
            msg = m;
        }
    }

    /** accountLink → terms (all agree) → the screen linkType opens. */
    private android.app.Activity link(int type, Result result, String screen) {
        // In these tests type 1 opens GtarcadeUpgradeModel and types 2 and 4 open UpgradeTipModel.
        // On success the account type becomes the link type: 2 after Facebook, 1 after an own
        // account.
        SdkManager.getInstance().accountLink(game, type, result);
        agreeToAllTerms(openModel(TreatyConfirmModel.class.getName()));
        return openModel(screen);
    }

    @Test
    public void guestLinksFacebook() {
        // The Facebook user id "10001" in this token is what the upgrade request sends as open_id.
        AccessToken.setCurrentAccessToken(new AccessToken("test-token", "test-app-id", "10001",
                null, null, null, null, null, null, null));
        String uuid = loginAsGuest().auth.getUuid();
        Result result = new Result();
        click(link(2, result, UpgradeTipModel.class.getName()), text("gtako_facebook"));
        await(() -> result.successes == 1);

        Map<String, String> sent = server.requests("v5/otherAccountUpgrade").get(0);
        assertEquals("facebook", sent.get("open_name"));
        assertEquals("10001", sent.get("open_id"));
        assertEquals(uuid, sent.get("uuid"));
        assertEquals(2, SdkConfig.getInstance().getAccount().getType());
        assertNull(result.code);
    }

    @Test
    public void guestLinksOwnAccount() {
        loginAsGuest();
        Result result = new Result();
        GuestUpgradeTest.fillNewAccount(link(1, result, GtarcadeUpgradeModel.class.getName()), "linked1", "abcd1234");
        await(() -> result.successes == 1);

        assertEquals("linked1", server.requests("v5/changeAccount").get(0).get("username"));
        assertEquals(1, SdkConfig.getInstance().getAccount().getType());
    }

    @Test
    public void refusedLinksReportFailure() {
        // A signed-in Google account lets the Google link reach the server, which then refuses it.
        GoogleSignInStandIn.setSignedInAccount("g-9", "g-token", "Gus");
        loginAs("player1", "abcd1234"); // not a guest: the server refuses to upgrade it

        Result own = new Result();
        GuestUpgradeTest.fillNewAccount(link(1, own, GtarcadeUpgradeModel.class.getName()), "other1", "abcd1234");
        await(() -> own.code != null);
        assertEquals(-1, (int) own.code);
        // The own-account refusal carries the gtako_error text, while the Google refusal below
        // shows the server's message as a toast.
        assertEquals(text("gtako_error"), own.msg);

        Result google = new Result();
        click(link(4, google, UpgradeTipModel.class.getName()), text("gtako_google"));
        await(() -> google.code != null);
        assertEquals(-1, (int) google.code);
        assertEquals("only a guest account can be upgraded", lastToast());

        // With the server down the link still fails with -1.
        server.setDown(true);
        Result unreachable = new Result();
        click(link(4, unreachable, UpgradeTipModel.class.getName()), text("gtako_google"));
        await(() -> unreachable.code != null);
        assertEquals(-1, (int) unreachable.code);
        assertEquals(0, own.successes + google.successes + unreachable.successes);
        // None of the failed links changed the account from type 1.
        assertEquals(1, SdkConfig.getInstance().getAccount().getType());
    }

    @Test
    public void linkWithoutAccountFailsAtOnce() {
        Result result = new Result();
        // With no account logged in, the call fails at once: there is no await, and no screen is
        // started.
        SdkManager.getInstance().accountLink(game, 2, result);

        assertEquals(-1, (int) result.code);
        assertEquals("account is null,bind failure", result.msg);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void linkStatusIsTheServersResult() {
        Result before = new Result();
        GtarcadeSDK.getInstance().queryLinkStatus(game, before);
        await(() -> before.code != null);
        assertEquals(2, (int) before.code); // no session yet: the server's status and desc
        assertEquals("session not found", before.msg);

        loginAs("player1", "abcd1234");
        Result after = new Result();
        GtarcadeSDK.getInstance().queryLinkStatus(game, after);
        await(() -> after.json != null);
        // The JSON is passed through exactly as the server gave it.
        assertEquals("{\"gta\":\"1\",\"facebook\":\"0\",\"google\":\"0\"}", after.json);
        // Index 1 is the status request made after login, and it carries a non-empty session id.
        assertTrue(server.requests("v5/getAllUserType").get(1).get("session_id").length() > 0);
    }
}
