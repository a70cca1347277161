/*
 * Each test opens the login screen through the terms flow and clicks a provider's button. When the
 * provider is set up as signed in beforehand, the test checks the auth result, the v6/otherAuth
 * parameters the server recorded and the account SdkConfig keeps. With Google left signed out, it
 * checks that only a toast appears and that no request or callback happens.
 */
package com.elvano.sdk.gtarcade.ko.common.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelA;
import com.elvano.sdk.gtarcade.ko.module.login.LoginModelB;
import com.elvano.stub.google.GoogleSignInStandIn;
import com.facebook.AccessToken;

import org.junit.Test;

import java.util.Map;

/** The account login's Google and Facebook buttons: provider sign-in, then v6/otherAuth logs in as that provider's account. */
public class ThirdPartyLoginTest extends SdkTestCase {

    @Test
    public void googleButtonOnScreenALogsInAsGoogleAccount() {
        // The signed-in account's id and token come back as the auth's user id and as the
        // other_ext sent to the server.
        GoogleSignInStandIn.setSignedInAccount("g-42", "g-token", "Gina");
        LoginResult result = new LoginResult();
        click(openLoginScreen(result, LoginModelA.class.getName()), text("gtako_google"));
        await(() -> result.auth != null);

        // The test expects account type 4 for a Google login, both in the auth and in SdkConfig's
        // stored account.
        assertEquals(4, result.auth.getAccountType());
        assertEquals("g-42", result.auth.getUserId());
        // The first request the AccountServer recorded for this path.
        Map<String, String> sent = server.requests("v6/otherAuth").get(0);
        assertEquals("googlenew", sent.get("open_name"));
        assertEquals("g-token", sent.get("other_ext"));
        // The logged-in account is also kept in SdkConfig, with the same uuid.
        assertEquals(result.auth.getUuid(), SdkConfig.getInstance().getAccount().getUuid());
        assertEquals(4, SdkConfig.getInstance().getAccount().getType());
    }

    @Test
    public void facebookButtonOnScreenBLogsInAsFacebookAccount() {
        // The current access token's user id "10001" becomes the auth's user id, and its token
        // string becomes other_ext.
        AccessToken.setCurrentAccessToken(new AccessToken("test-token", "test-app-id", "10001",
                null, null, null, null, null, null, null));
        // Login view type "2" makes the flow open LoginModelB; it is set after init and before
        // login starts.
        gameConfig.setLoginViewType("2");
        LoginResult result = new LoginResult();
        click(openLoginScreen(result, LoginModelB.class.getName()), text("facebook_login"));
        await(() -> result.auth != null);

        assertEquals(2, result.auth.getAccountType());
        assertEquals("10001", result.auth.getUserId());
        Map<String, String> sent = server.requests("v6/otherAuth").get(0);
        assertEquals("facebook", sent.get("open_name"));
        assertEquals("test-token", sent.get("other_ext"));
        assertEquals(2, SdkConfig.getInstance().getAccount().getType());
    }

    @Test
    public void cancelledGoogleSignInOnlyToasts() {
        LoginResult result = new LoginResult();
        // No account is set on GoogleSignInStandIn here, so the sign-in fails.
        click(openLoginScreen(result, LoginModelA.class.getName()), text("gtako_google"));

        assertEquals(text("gtako_google_login_failed"), lastToast());
        assertTrue(server.requests("v6/otherAuth").isEmpty());
        assertNull(result.auth);
        // Neither callback ran: a call to onFailed would have replaced MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, result.code);
    }
}
