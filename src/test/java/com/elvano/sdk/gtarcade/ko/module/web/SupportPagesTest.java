/*
 * Tests the customer-service and refund-support web pages and the refund policy screen. Both
 * support calls need a logged-in account and open pages with a signed query; their sequence values
 * show they share one counter. `userRefundPolicyUi` opens `UserRefundPolicyModel`, which loads the
 * policy page. It reports to `PolicyResult` exactly once: success if the player confirms, failure
 * if the screen is left any other way.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.callback.RefundPolicyCallback;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.module.other.UserRefundPolicyModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The support pages with their signed query, and the refund policy screen. */
public class SupportPagesTest extends WebPages {

    /** Records what a RefundPolicyCallback receives. */
    private static class PolicyResult implements RefundPolicyCallback {
        /**
         * Counts both callbacks together, so a confirm followed by a failure on close would show
         * up as 2.
         */
        int calls;
        /**
         * Starts outside both reported codes, 0 and -1, so a missing callback cannot pass for
         * either.
         */
        int code = Integer.MIN_VALUE;
        String msg;

        @Override
        public void onSuccess(int c, String m) {
            calls++;
            code = c;
            msg = m;
        }

        @Override
        public void onFailed(int c, String m) {
            calls++;
            code = c;
            msg = m;
        }
    }

    @Test
    public void supportAndRefundSupportPagesAreSigned() throws Exception {
        loginAs("mina", "secret1");
        GtarcadeSDK.getInstance().customerService(game);
        String url = loadedUrl(openNext());
        assertTrue(url, url.startsWith(server.baseUrl().replace("/sdk/", "/page/supportUrl.html?sequence=1&app_id=")));
        Map<String, String> q = query(url);
        assertEquals(PreferenceTools.getString(game, "sessionId"), q.get("sessionId"));
        assertEquals(ticket(q), q.get("ticket"));
        // The support page also carries the picture-upload flag and version fields.
        assertEquals("1 2 1.6.9", q.get("sdk_picUpload") + " " + q.get("version") + " " + q.get("gtako_version_android"));

        // the refund page's address is fixed in the code; the config entry only has to exist
        GtarcadeSDK.getInstance().refundCustomerService(game);
        url = loadedUrl(openNext());
        // Sequence 3 here follows the support page's 1.
        assertTrue(url, url.startsWith("https://prvprofile.sdkvendor.example/sdk/index.html?sequence=3&app_id="));
        assertEquals(ticket(query(url)), query(url).get("ticket"));
    }

    @Test
    public void supportPagesNeedAnAccount() {
        GtarcadeSDK.getInstance().customerService(game);
        GtarcadeSDK.getInstance().refundCustomerService(game);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Without an account, both calls fail silently: no screen opens and no toast is shown.
        assertNull(lastToast());
    }

    @Test
    public void refundPolicyConfirmReportsSuccessOnce() {
        PolicyResult result = new PolicyResult();
        GtarcadeSDK.getInstance().userRefundPolicyUi(game, result);
        Activity screen = openModel(UserRefundPolicyModel.class.getName());
        assertEquals(server.baseUrl().replace("/sdk/", "/page/payPrivacyContract.html"), loadedUrl(screen));

        click(screen, text("gtako_account_confirm"));
        // Destroying the screen after a confirm must not add a failure callback.
        destroy(screen);
        assertEquals(1, result.calls);
        assertEquals(0, result.code);
        assertEquals("玩家已确认", result.msg);
    }

    @Test
    public void refundPolicyClosedWithoutConfirmFails() {
        PolicyResult result = new PolicyResult();
        GtarcadeSDK.getInstance().userRefundPolicyUi(game, result);
        Activity screen = openModel(UserRefundPolicyModel.class.getName());
        // Leaving by back press instead of confirming reports the failure once the screen is
        // destroyed.
        screen.onBackPressed();
        destroy(screen);
        assertEquals(1, result.calls);
        assertEquals(-1, result.code);
        assertEquals("玩家未确认", result.msg);
    }
}
