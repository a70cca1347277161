/* Stand-in for the analytics SDK com.elvano.analysis (not served): event reporting kept in memory. */
package com.elvano.analysis;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records reported events in memory (readable through {@link #getReportedEvents()}) and logs them.
 */
public class AnalysisSDK {
    private static final String TAG = "AnalysisSDK";
    private static final AnalysisSDK INSTANCE = new AnalysisSDK();

    private final List<Event> events = new ArrayList<>();

    public static AnalysisSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void reportEvent(String eventId, String appKey, String extraJson) {
        events.add(new Event(eventId, appKey, extraJson));
        Log.d(TAG, "reportEvent eventId=" + eventId + " appKey=" + appKey + " extra=" + extraJson);
    }

    /** A copy of the events reported so far, oldest first. */
    public synchronized List<Event> getReportedEvents() {
        return new ArrayList<>(events);
    }

    /** The device as a JSON object text: model, brand and Android version. */
    public String getDeviceInfo2(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("os_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            Log.e(TAG, "getDeviceInfo2", e);
        }
        return json.toString();
    }

    /** One reported event. */
    public static class Event {
        private final String eventId;
        private final String appKey;
        private final String extra;

        Event(String eventId, String appKey, String extra) {
            this.eventId = eventId;
            this.appKey = appKey;
            this.extra = extra;
        }

        public String getEventId() {
            return eventId;
        }

        public String getAppKey() {
            return appKey;
        }

        /** The extra JSON text as reported. */
        public String getExtra() {
            return extra;
        }
    }
}
