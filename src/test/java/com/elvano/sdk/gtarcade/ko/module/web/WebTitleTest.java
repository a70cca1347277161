/*
 * Tests the web screen's title bar and error view through Robolectric. Each test points the
 * support-page config at a page on the test server, whose extend_params carries Base64 JSON
 * describing the title buttons. It then fetches the config, logs in as a guest, opens customer
 * service and calls the WebViewClient callbacks by hand. The checks read the title layout's
 * children by position: the first group holds the close icon, and the second holds the right
 * button's text and image.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;
import com.elvano.sdk.gtarcade.ko.module.init.InitManager;
import com.elvano.sdk.gtarcade.ko.module.web.view.WebErrorLayout;
import com.elvano.sdk.gtarcade.ko.module.web.view.WebTitleLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** The title bar a page sets with extend_params (Base64 JSON WebTitle), and the error view. */
public class WebTitleTest extends WebPages {

    /** Opens the support page at this address with extend_params = Base64 of json, the first page loaded. */
    private Activity openPage(String page, String json) throws Exception {
        String url = pageUrl(page, json);
        server.setConfig("supportUrl", url);
        InitManager.getInstance().getConfig(game);
        // customerService reads its address from SdkConfig, so the test waits until the fetched
        // config holds this url before opening the screen.
        await(() -> url.equals(SdkConfig.getInstance().getSupportConfig().getValue()));
        loginAsGuest();
        GtarcadeSDK.getInstance().customerService(game);
        Activity activity = openNext();
        WebView web = webView(activity);
        shadowOf(web).getWebViewClient().onPageStarted(web, loadedUrl(activity), null); // as the WebView would
        shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(activity));
        return activity;
    }

    @Test
    public void rightButtonLoadsItsActionAndCloseAsksFirst() throws Exception {
        // The server's base url ends in /sdk/. Swapping that for /page/next.html gives another
        // page on the same test server.
        String next = server.baseUrl().replace("/sdk/", "/page/next.html");
        // The left button asks for confirmation with its own title and message. The right one is a
        // style 2 text button whose action is the url above.
        Activity page = openPage("help.html", "{\"title\":\"Help\",\"leftButton\":{\"style\":3,\"needConfirm\":true,"
                + "\"closeTitle\":\"Leave help?\",\"closeMessage\":\"Your question is not sent yet.\"},"
                + "\"rightButton\":{\"style\":2,\"text\":\"Next page\",\"action\":\"" + next + "\"}}");

        click(page, "Next page");
        assertEquals(next, loadedUrl(page));

        WebTitleLayout title = find(page.getWindow().getDecorView(), WebTitleLayout.class);
        ((ViewGroup) title.getChildAt(0)).getChildAt(0).performClick(); // the close icon
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With needConfirm set, the close click shows a dialog and leaves the page open.
        assertFalse(page.isFinishing());
        View card = dialog.getWindow().getDecorView(); // the page's texts, not the log-out screen's
        for (String shown : new String[] {"Leave help?", "Your question is not sent yet."}) {
            assertNotNull(shown, find(card, TextView.class, v -> shown.contentEquals(v.getText())));
        }
        // gtako_logout_account is the log-out screen's text. Finding it here would mean the dialog
        // showed that screen's texts instead of the page's.
        assertNull(find(card, TextView.class, v -> text("gtako_logout_account").contentEquals(v.getText())));
    }

    /** The address of this stand-in page with extend_params = Base64 of json. */
    private String pageUrl(String page, String json) throws Exception {
        return server.baseUrl().replace("/sdk/", "/page/" + page + "?extend_params=")
                + URLEncoder.encode(Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
    }

    @Test
    public void pageWithoutParamsKeepsTheButtonsItOpenedWith() throws Exception {
        Activity page = openPage("help.html", "{\"rightButton\":{\"style\":2,\"text\":\"One\"}}");
        WebView web = webView(page);
        String plain = server.baseUrl().replace("/sdk/", "/page/plain.html");
        // The title is driven through a page without extend_params, another such page, a page with
        // its own right button ("Two"), and a plain page again. Only onPageStarted is called for
        // each.
        for (String url : new String[] {plain, plain.replace("plain", "other"),
                pageUrl("two.html", "{\"rightButton\":{\"style\":2,\"text\":\"Two\"}}"), plain}) {
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        }
        // Child 1 of the title layout is the right-button group: child 0 is its text and child 1
        // its image. After all four pages it must still show "One".
        ViewGroup right = (ViewGroup) find(page.getWindow().getDecorView(), WebTitleLayout.class).getChildAt(1);
        assertEquals("One", ((TextView) right.getChildAt(0)).getText().toString()); // as when it was first opened
    }

    @Test
    public void rightButtonWithoutStyleShowsNothing() throws Exception {
        // A rightButton with text but no style must hide both its text and its image.
        Activity page = openPage("help.html", "{\"rightButton\":{\"text\":\"Ignored\"}}");
        ViewGroup right = (ViewGroup) find(page.getWindow().getDecorView(), WebTitleLayout.class).getChildAt(1);
        assertEquals(View.GONE, right.getChildAt(0).getVisibility()); // its text
        assertEquals(View.GONE, right.getChildAt(1).getVisibility()); // its image
    }

    @Test
    public void loadErrorShowsErrorViewWhoseRefreshReloads() throws Exception {
        Activity page = openPage("help.html", "{}");
        WebView web = webView(page);
        String failing = server.baseUrl().replace("/sdk/", "/page/gone.html");
        // -2 matches WebViewClient.ERROR_HOST_LOOKUP, the failure the description names. The error
        // view must replace the WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", failing);
        WebErrorLayout error = find(page.getWindow().getDecorView(), WebErrorLayout.class);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        error.getChildAt(1).performClick(); // its refresh button
        // Refresh must show the WebView again and reload the url that failed, not the page first
        // opened.
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(failing, loadedUrl(page));
    }
}
