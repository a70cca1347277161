/*
 * Covers googleRefundOrder. A refund answer from the game with code 1 makes the SDK verify the
 * saved session through v6/verify and list the account's unpaid refund orders, if it has any.
 * Choosing an order hands it to the login callback and closes the list. A failed answer, or no
 * session, reports -1 at once with no screen and no verify request.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A Google refund order from the game is verified; the account's unpaid refund orders are offered. */
public class GoogleRefundTest extends SdkTestCase {

    /**
     * A refund answer with code 1, the case that starts the verify.
     */
    private static final String REFUND_OK = "{\"code\":1,\"data\":\"super_refund_oid=GPA.3377\",\"msg\":\"ok\"}";

    @Test
    public void refundVerifiesAndChosenOrderReachesCallback() {
        final LoginResult login = loginAs("mina", "secret1");
        // Clearing auth makes the await below wait for the verify's own callback, not the earlier
        // login.
        login.auth = null;
        String sessionId = PreferenceTools.getString(game, "sessionId");
        server.addRefundOrder("mina", "GPA.3377", "100 Gems", "North");

        GtarcadeSDK.getInstance().googleRefundOrder(game, REFUND_OK);
        Activity verify = openModel(VerifyModel.class.getName());
        findText(verify, text("gtako_detecting"));
        await(() -> login.auth != null);
        // The verify reuses the session that the login saved.
        assertEquals(sessionId, server.requests("v6/verify").get(0).get("sessionId"));
        assertEquals(server.uuidOf("mina"), login.auth.getUuid());

        Activity orders = openModel(GoogleRefundOrderModel.class.getName());
        findText(orders, "GPA.3377");
        findText(orders, "100 Gems");
        // Choosing the order fills login.order with its id and server name and finishes the list.
        click(orders, text("replenishment_order"));
        assertTrue(findText(orders, text("replenishment_order")).isEnabled()); // the row's button is not left disabled
        assertEquals("GPA.3377", login.order.getRefundOrderId());
        assertEquals("North", login.order.getServerName());
        assertTrue(orders.isFinishing());
    }

    @Test
    public void noOrderScreenWithoutRefundOrdersAndFailsOnBadCodeOrWithoutSession() {
        final LoginResult login = loginAs("mina", "secret1");
        login.auth = null;
        GtarcadeSDK.getInstance().googleRefundOrder(game, REFUND_OK);
        openModel(VerifyModel.class.getName());
        await(() -> login.auth != null);
        // With no refund orders on the server, the verify ends without opening any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        GtarcadeSDK.getInstance().googleRefundOrder(game, "{\"code\":0,\"data\":\"\",\"msg\":\"not paid\"}");
        // A code 0 answer fails synchronously with -1.
        assertEquals(-1, login.code);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Resetting the code ensures the next -1 comes from this call.
        login.code = 0;
        LogoutManager.getInstance().logout(game);
        await(() -> PreferenceTools.getString(game, "sessionId") == null);
        GtarcadeSDK.getInstance().googleRefundOrder(game, REFUND_OK);
        assertEquals(-1, login.code);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Still one verify: without a session nothing is sent.
        assertEquals(1, server.requests("v6/verify").size());
        assertNull(login.order);
    }
}
