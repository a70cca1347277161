/*
 * Logs in through the SDK's screens and checks that exactly one analytics event was reported on
 * the way, along with its id, its app key and the fields of its JSON extra.
 */
package com.elvano.sdk.gtarcade.ko.common.util.analysis;

import static org.junit.Assert.assertEquals;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The privacy agreement on the way to login is reported to the analytics SDK. */
public class GtaKoAnalysisTest extends SdkTestCase {

    @Test
    public void privacyAgreementReachesAnalysis() throws Exception {
        // Counting first makes the check independent of any events reported during init in setup.
        int before = AnalysisSDK.getInstance().getReportedEvents().size();
        loginAs("mina", "secret1");

        List<AnalysisSDK.Event> events = AnalysisSDK.getInstance().getReportedEvents();
        assertEquals(before + 1, events.size());
        AnalysisSDK.Event event = events.get(before);
        assertEquals("gta_ko_page_change", event.getEventId());
        // The event's app key is "9527", not APP_KEY, while the extra carries APP_ID.
        assertEquals("9527", event.getAppKey());
        JSONObject extra = new JSONObject(event.getExtra());
        assertEquals("gta_ko_page_change", extra.getString("key_module"));
        assertEquals("同意隐私协议，准备登录", extra.getString("value"));
        assertEquals("1", extra.getString("event_type"));
        assertEquals(APP_ID, extra.getString("appid"));
        assertEquals("0", extra.getString("status"));
    }
}
