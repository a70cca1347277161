/*
 * Checks the my-center web page and the `sdkAndroid` JavaScript bridge it exposes. `myCenter`
 * needs a logged-in account and opens the page with a signed query built from the session, the
 * role given to `enterGame`, and a sequence that rises with each page. The tests take the bridge
 * object from the screen and call its methods directly. They then follow the effects: the logout
 * confirm screen, Google binding, the local account rename, the clipboard, closing the account,
 * and refusing calls once the page has left its own origin. The last test covers a missing
 * account, a null callback and a server that is down.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.constant.Constants;
import com.elvano.sdk.gtarcade.ko.module.WebActivity;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutModel;
import com.elvano.stub.google.GoogleSignInStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Map;

/** The my-center page with its signed query, and what its sdkAndroid bridge does. */
public class MyCenterTest extends WebPages {

    @Test
    public void pageIsSignedWithRoleDataAndAccountOutLogsOutAfterConfirm() throws Exception {
        loginAs("mina", "secret1");
        // These role values reappear in the page query as server, role and grade fields.
        GtarcadeSDK.getInstance().enterGame("r1", "Hero", 12, 3, "z9", "Zone Nine");
        LogoutResult out = new LogoutResult();
        GtarcadeSDK.getInstance().myCenter(game, out);
        Activity page = openNext();

        String url = loadedUrl(page);
        // the config page, its /kr/ swapped for the device language (en under Robolectric)
        assertTrue(url, url.startsWith(server.baseUrl().replace("/sdk/", "/page/en/H5UserHome.html?app_id=")));
        Map<String, String> q = query(url);
        assertEquals(APP_ID, q.get("app_id"));
        assertEquals(PreferenceTools.getString(game, "sessionId"), q.get("sessionId"));
        // The first page opened in a test carries sequence 1.
        assertEquals("1", q.get("sequence"));
        // The ticket must match what `ticket` derives from the other query values, so any change
        // in how the query is built shows up here.
        assertEquals(ticket(q), q.get("ticket"));
        assertEquals("z9 Zone Nine r1 Hero 12 3", q.get("server_id") + " " + q.get("server_name") + " "
                + q.get("role_id") + " " + q.get("role_name") + " " + q.get("grade") + " " + q.get("vip_grade"));
        // an https page loads no http script that could reach the bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());

        ((CustomerServiceModel.JSInterface) bridge(page, "sdkAndroid")).accountOut();
        // `accountOut` finishes the page first; the confirm screen opened next asks before any
        // logout request is sent.
        assertTrue(page.isFinishing());
        click(openModel(LogoutModel.class.getName()), text("gtako_confirm"));
        await(() -> out.uuid != null);
        assertEquals(server.uuidOf("mina"), out.uuid);
        // The logout uses the same session id the page was signed with.
        assertEquals(q.get("sessionId"), server.requests("v5/logout").get(0).get("sessionId"));
    }

    @Test
    public void bridgeBindsGoogleRenamesCopiesClosesAndClosesAccount() throws Exception {
        String uuid = loginAsGuest().auth.getUuid();
        LogoutResult out = new LogoutResult();
        GtarcadeSDK.getInstance().myCenter(game, out);
        // The first page only serves to be closed through the bridge; it also advances the
        // sequence seen by the next page.
        Activity first = openNext();
        ((CustomerServiceModel.JSInterface) bridge(first, "sdkAndroid")).close();
        assertTrue(first.isFinishing());

        GtarcadeSDK.getInstance().myCenter(game, out);
        Activity page = openNext();
        assertEquals("3", query(loadedUrl(page)).get("sequence")); // each page steps the sequence by two
        CustomerServiceModel.JSInterface js = (CustomerServiceModel.JSInterface) bridge(page, "sdkAndroid");

        // Sets the Google account that `bindThird("google")` signs in with.
        GoogleSignInStandIn.setSignedInAccount("g-7", "g-token", "Gina");
        js.bindThird("google");
        // After the bind, the page is told the result by loading a `goBind` JavaScript call.
        await(() -> "javascript:goBind('google','1')".equals(loadedUrl(page)));
        // The bind request sends open_name "googlenew" together with the Google account id.
        assertEquals("googlenew g-7", server.requests("v5/socialBind").get(0).get("open_name") + " "
                + server.requests("v5/socialBind").get(0).get("open_id"));

        js.upgradeAccount("renamed");
        assertEquals("renamed", SdkConfig.getInstance().getAccount().getUsername());
        // After the rename, the local guest account holds the new name and account type 1.
        assertEquals(1, SdkConfig.getInstance().getAccount().getType());

        js.copyUrl("https://help.example/faq?token=secret");
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the part before the query string reaches the clipboard, so the token parameter is
        // not copied.
        assertEquals("https://help.example/faq", clip.getText().toString());
        assertEquals(text("gtako_copy_url_success"), lastToast());

        js.logout(); // close account: no confirm screen
        await(() -> out.uuid != null);
        assertEquals(uuid, out.uuid);
        // Closing the account sends exactly one logout request and reports the player's uuid to
        // the callback.
        assertEquals(1, server.requests("v5/logout").size());
        // The account row stays in the local database with its account-out time set, rather than
        // being deleted at once.
        Account kept = DbUtils.create(game, "yz_grarcade_ko.db")
                .findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
        assertTrue(kept.getAccountOutTime() > 0); // purged locally after 15 days
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeAnswersOnlyPagesOfTheOriginTheScreenOpened() throws Exception {
        loginAs("mina", "secret1");
        GtarcadeSDK.getInstance().myCenter(game, new LogoutResult());
        Activity page = openNext();
        String own = loadedUrl(page);
        // Starts a second my-center screen directly with the same URL, so both screens have a
        // bridge tied to that origin.
        game.startActivity(new Intent(game, WebActivity.class).putExtra("model", Constants.MY_CENTER_MODEL).putExtra("url", own));
        Activity older = openNext(); // the older my-center screen
        for (Activity screen : new Activity[] {page, older}) {
            WebView web = webView(screen);
            Object js = bridge(screen, "sdkAndroid");
            // Found by reflection so the same call works on each screen's bridge object.
            Method close = js.getClass().getMethod("close");
            // While the page sits on another origin the bridge ignores `close`, and the screen
            // stays open.
            shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page.html", null); // a link led away
            close.invoke(js);
            assertFalse(screen.isFinishing());
            // The same host under another path counts as the screen's origin again, so `close` now
            // finishes it.
            shadowOf(web).getWebViewClient().onPageStarted(web, own.replace("H5UserHome", "next"), null); // back on its own site
            close.invoke(js);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void needsAccountCallbackAndServer() throws Exception {
        // Without a logged-in account, `myCenter` only shows the account-error toast and starts
        // nothing.
        GtarcadeSDK.getInstance().myCenter(game, new LogoutResult());
        assertEquals(text("gtako_account_error"), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        loginAs("mina", "secret1");
        // With a null callback the page still opens, but `accountOut` stops at a network-error
        // toast.
        GtarcadeSDK.getInstance().myCenter(game, null);
        Activity page = openNext();
        ((CustomerServiceModel.JSInterface) bridge(page, "sdkAndroid")).accountOut();
        assertEquals(text("gtako_network_error"), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no confirm screen

        LogoutResult out = new LogoutResult();
        GtarcadeSDK.getInstance().myCenter(game, out);
        page = openNext();
        // Even with the server down, `logout` still reports code 0 to the callback and finishes
        // the page.
        server.setDown(true);
        ((CustomerServiceModel.JSInterface) bridge(page, "sdkAndroid")).logout();
        await(() -> out.code == 0);
        assertTrue(page.isFinishing());
    }
}
