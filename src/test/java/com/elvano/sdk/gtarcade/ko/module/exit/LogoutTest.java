/*
 * Drives logout through its confirm screen. Confirming with a live session sends the saved session
 * id to v5/logout; on success the saved session, the SDK account and the Google and Facebook
 * sign-ins are all cleared. Cancelling, a refused or failed request, or an unreadable answer leave
 * the session in place. With no session, logout succeeds without any request.
 */
package com.elvano.sdk.gtarcade.ko.module.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.stub.google.GoogleSignInStandIn;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.elvano.stub.server.AccountServer;

import org.junit.Test;

/** Logout through the confirm screen ends the session on the server and in the SDK. */
public class LogoutTest extends SdkTestCase {

    /**
     * Starts logout with a fresh result, opens the confirm screen it launches and clicks the
     * button whose text is looked up by key. The request runs after the click, so callers await
     * the result.
     */
    private LogoutResult logout(String button) {
        LogoutResult result = new LogoutResult();
        GtarcadeSDK.getInstance().logout(game, result);
        Activity confirm = openModel(LogoutModel.class.getName());
        click(confirm, text(button));
        return result;
    }

    @Test
    public void confirmEndsSessionAndSignsOutFacebookAndGoogle() {
        loginAs("mina", "secret1");
        String sessionId = PreferenceTools.getString(game, "sessionId");
        GoogleSignInStandIn.setSignedInAccount("g-1", "g-token", "Mina");
        GoogleSignInStandIn.signIn();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1",
                null, null, null, null, null, null, null));

        final LogoutResult result = logout("gtako_confirm");
        await(() -> result.success);

        assertEquals(server.uuidOf("mina"), result.uuid);
        assertEquals(sessionId, server.requests("v5/logout").get(0).get("sessionId"));
        assertNull(PreferenceTools.getString(game, "sessionId"));
        assertNull(SdkConfig.getInstance().getAccount());
        assertFalse(GoogleSignInStandIn.isSignedIn());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cancelReportsFailedAndKeepsSession() {
        loginAs("mina", "secret1");
        LogoutResult result = logout("gtako_logout_cancel");

        assertEquals(0, result.code);
        assertTrue(server.requests("v5/logout").isEmpty());
        assertNotNull(PreferenceTools.getString(game, "sessionId"));
    }

    @Test
    public void refusedOrFailedLogoutKeepsSession() {
        loginAs("mina", "secret1");
        String sessionId = PreferenceTools.getString(game, "sessionId");

        // An id the server does not know makes it refuse; the result reports AccountServer.FAIL,
        // and that id stays saved as it was.
        PreferenceTools.saveString(game, "sessionId", "expired-session");
        final LogoutResult refused = logout("gtako_confirm");
        // Integer.MIN_VALUE counts as no code reported yet, so each await ends at the first
        // failure callback.
        await(() -> refused.code != Integer.MIN_VALUE);
        assertEquals(AccountServer.FAIL, refused.code);
        assertFalse(refused.success);
        assertEquals("expired-session", PreferenceTools.getString(game, "sessionId"));

        PreferenceTools.saveString(game, "sessionId", sessionId);
        // With the server down the request fails outright, reporting code 0 and keeping both the
        // session and the SDK account.
        server.setDown(true);
        final LogoutResult failed = logout("gtako_confirm");
        await(() -> failed.code != Integer.MIN_VALUE);
        assertEquals(0, failed.code);
        assertEquals(sessionId, PreferenceTools.getString(game, "sessionId"));
        assertNotNull(SdkConfig.getInstance().getAccount());

        server.setDown(false);
        // The page path answers with HTML. The URL is put back before awaiting, which only works
        // because the request was already sent during the click.
        H.URL_V5 = server.baseUrl().replace("/sdk/", "/page/"); // answered with a page, not JSON
        final LogoutResult unreadable = logout("gtako_confirm");
        H.URL_V5 = server.baseUrl();
        await(() -> unreadable.code != Integer.MIN_VALUE);
        assertEquals(0, unreadable.code);
    }

    @Test
    public void withoutSessionSucceedsWithoutRequest() {
        // Nobody is logged in, so there is no session: logout reports success locally and never
        // calls v5/logout.
        LogoutResult result = logout("gtako_confirm");

        assertTrue(result.success);
        assertTrue(server.requests("v5/logout").isEmpty());
    }
}
