/*
 * Tests the pay web page, its `DanalCreditApp` bridge and how its `WebViewClient` routes links,
 * plus the two activities that receive payment returns. `openPayPage` logs in, enters a role and
 * calls `pay`, which opens a page with a signed query. `nextStarted` flushes the main looper and
 * takes the next intent the app started, so each link or bridge call can be checked in order.
 * `finished` records every `PayCallBack` call, showing that the callback fires only when the page
 * closes. `checkActivities(true)` makes starts with no matching app fail, to cover the case where
 * no app is installed.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.callback.PayCallBack;
import com.elvano.sdk.gtarcade.ko.config.PayConfig;
import com.elvano.sdk.gtarcade.ko.module.BankResultRcvActivity;
import com.elvano.sdk.gtarcade.ko.module.ResultRcvActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

/** The pay page, its DanalCreditApp bridge and app links, and the payment-return activities. */
public class PayTest extends WebPages {

    /**
     * Appends each `onFinish` as "code msg;", so both the number of calls and their order can be
     * checked.
     */
    private final StringBuilder finished = new StringBuilder();
    private final PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onFinish(int code, String msg) {
            finished.append(code).append(' ').append(msg).append(';');
        }
    };

    private Activity openPayPage() {
        loginAs("mina", "secret1");
        GtarcadeSDK.getInstance().enterGame("r1", "Hero", 12, 3, "z9", "Zone Nine");
        PayConfig config = new PayConfig();
        config.product_id = "gem_100";
        config.extra = "order-7";
        GtarcadeSDK.getInstance().pay(game, config, payCallBack);
        return openNext();
    }

    private static Intent nextStarted() {
        // Starts may be posted to the main looper, so it is idled before the recorded intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void payPageIsSignedAndReportsOnlyWhenItCloses() throws Exception {
        Activity page = openPayPage();
        String url = loadedUrl(page);
        assertTrue(url, url.startsWith("https://pay.sdkvendor.example/korea/sdk/index?app_id=" + APP_ID + "&sessionId="));
        Map<String, String> q = query(url);
        assertEquals("1", q.get("sequence"));
        assertEquals(ticket(q), q.get("ticket"));
        // The query has op_id 0, the role data from `enterGame`, and the product and extra set on
        // `PayConfig`.
        assertEquals("0 z9 Zone Nine r1 gem_100 order-7", q.get("op_id") + " " + q.get("server_id") + " "
                + q.get("server_name") + " " + q.get("role_id") + " " + q.get("product_id") + " " + q.get("extra"));
        // The pay page has no `sdkAndroid` bridge, unlike the my-center page.
        assertNull(bridge(page, "sdkAndroid"));
        // No payment callback fires while the page is still open.
        assertEquals("", finished.toString());

        WebView web = webView(page);
        // The closeWin link is taken by the client, which returns true, and the page finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.sdkvendor.example/closeWin"));
        assertTrue(page.isFinishing());
        destroy(page);
        assertEquals("1 支付完成;", finished.toString()); // the page closed; the SDK has no payment result
    }

    @Test
    public void danalBridgeOpensTheCardAppOrItsStorePage() throws Exception {
        Activity page = openPayPage();
        Object danal = bridge(page, "DanalCreditApp");
        Method runIsp = danal.getClass().getMethod("runISP", String.class, String.class);
        // Made accessible so the reflective call works whatever the bridge class's own access is.
        runIsp.setAccessible(true);

        // With the card app not installed, `runISP` opens its store page instead of the link.
        runIsp.invoke(danal, "ispmobile://pay?tid=1", "kvp.jjy.MispAndroid320");
        assertEquals("market://details?id=kvp.jjy.MispAndroid320", nextStarted().getDataString());

        PackageInfo isp = new PackageInfo();
        isp.packageName = "kvp.jjy.MispAndroid320";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(isp);
        runIsp.invoke(danal, "ispmobile://pay?tid=1", "kvp.jjy.MispAndroid320");
        // Once the package is installed, the payment link itself is started.
        assertEquals("ispmobile://pay?tid=1", nextStarted().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes ispmobile://
        runIsp.invoke(danal, "ispmobile://pay?tid=1", "kvp.jjy.MispAndroid320");
        assertNull(nextStarted());
        // A failed start neither opens anything nor closes the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void payPageHandsAppLinksToOtherApps() {
        GtarcadeSDK.getInstance().pay(game, new PayConfig(), payCallBack); // no account yet: nothing opens
        assertNull(nextStarted());

        Activity page = openPayPage();
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.card.app"));
        // A market link is handed straight to another app.
        assertEquals("market://details?id=com.card.app", nextStarted().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:15880000"));
        // A tel: link opens the dialer rather than calling.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        // an intent:// link to an app that is not installed opens its store page
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://pay#Intent;scheme=cardpay;package=com.card.app;end"));
        assertEquals("market://details?id=com.card.app", nextStarted().getDataString());
        // a card-app link when the card app is not installed opens its store page
        assertTrue(client.shouldOverrideUrlLoading(web, "bhcs://cardpotal.hanaskcard.com"));
        assertEquals("market://details?id=com.hanaskcard.rocomo.potal", nextStarted().getDataString());
        // an ordinary link is loaded here, once: the WebView is told it is taken
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.sdkvendor.example/korea/sdk/card"));
        assertEquals("https://pay.sdkvendor.example/korea/sdk/card", loadedUrl(page));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app, no dialer
        // With no app to take them, these links are still reported as handled, so the WebView
        // never tries to load them itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.card.app"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:15880000"));
        assertNull(nextStarted());
        assertFalse(page.isFinishing());
        // None of these link outcomes fires the payment callback.
        assertEquals("", finished.toString());

        int sdk = Build.VERSION.SDK_INT;
        // Pretends the device runs Android 7 to reach the older branch of the client.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            client.shouldOverrideUrlLoading(web, "https://pay.sdkvendor.example/closeWin");
            assertTrue(page.isFinishing()); // the close link closes below Android 8 too
        } finally {
            // Restored in finally so later tests see the real SDK level even if an assertion
            // fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void paymentReturnActivitiesOpenByTheirSchemes() {
        Intent card = new Intent(Intent.ACTION_VIEW, Uri.parse("danalpaycardsample://result?code=0"));
        // The card-payment return scheme resolves to `ResultRcvActivity` through the manifest.
        assertEquals(ResultRcvActivity.class.getName(),
                game.getPackageManager().resolveActivity(card, 0).activityInfo.name);
        // That activity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(ResultRcvActivity.class, card).setup().get().isFinishing());

        Intent bank = new Intent(Intent.ACTION_VIEW, Uri.parse("banksample://result?code=0"));
        assertEquals(BankResultRcvActivity.class.getName(),
                game.getPackageManager().resolveActivity(bank, 0).activityInfo.name);
        ActivityController<BankResultRcvActivity> controller = Robolectric.buildActivity(BankResultRcvActivity.class, bank).setup();
        // A second return arrives through `onNewIntent` while the bank activity is already open.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("banksample://result?code=1")));
        assertFalse(controller.get().isFinishing()); // it only logs what came back
        // Takes the activity through the rest of its lifecycle so that it ends within this test.
        controller.pause().stop().destroy();
    }
}
