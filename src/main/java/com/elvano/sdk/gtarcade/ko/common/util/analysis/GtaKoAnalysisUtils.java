/*
 * Builds and sends analytics events for the login, register and page-change flows. Each public
 * report method fills a map with the module name, the caller's function name, the event id and the
 * event type. report then logs the event and hands it to AnalysisSDK together with a JSON string
 * from extraFormat. That JSON starts from the device info JSON, adds app id, game id and SDK
 * version from SdkManager, then the map entries, then fixed status, error, account and extend
 * fields. The device info string is cached in a static field once it is non-empty.
 */
package com.elvano.sdk.gtarcade.ko.common.util.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.config.GameConfig;
import com.elvano.sdk.gtarcade.ko.module.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GtaKoAnalysisUtils {
	private static final String TAG = "GtaKoAnalysisUtils";
	/**
	 * Lazily created on the first getInstance call; the class holds no per-instance state.
	 */
	private static GtaKoAnalysisUtils mInstance;
    /**
     * Cache for AnalysisSDK's device info string; it is fetched again on every call while it is
     * null or empty.
     */
    private static String mDeviceInfo;
	private GtaKoAnalysisUtils(){

	}

	public static GtaKoAnalysisUtils getInstance() {
		if(mInstance == null){
			mInstance = new GtaKoAnalysisUtils();
		}
		return mInstance;
	}

	/**
	 * login event report
	 */
	public void reportLogin(Context context, String eventId, String eventDesc, String key_module, String key_event_type){
		// The caller's key_module lands under key_function, while key_module itself is fixed to
		// the login module name; eventId fills the value field and is also the description that
		// report logs.
		Map<String,String> map = new HashMap<>();
		map.put(GtaKoAnalysisConstant.KEY_MODULE, GtaKoAnalysisConstant.Login.EVENT_LOGIN);
		map.put(GtaKoAnalysisConstant.KEY_FUNCTION,key_module );
		map.put(GtaKoAnalysisConstant.KEY_VALUE,eventId);
		map.put(GtaKoAnalysisConstant.KEY_EVENT_TYPE,key_event_type);
		report(context, GtaKoAnalysisConstant.Login.EVENT_LOGIN,eventId,  map);
	}

	/**
	 * register event report
	 */
	public void reportRegister(Context context, String eventId, String eventDesc, String key_module, String key_event_type){
		Map<String,String> map = new HashMap<>();
		map.put(GtaKoAnalysisConstant.KEY_MODULE, GtaKoAnalysisConstant.Register.EVENT_REGISTER);
		map.put(GtaKoAnalysisConstant.KEY_FUNCTION,key_module );
		map.put(GtaKoAnalysisConstant.KEY_VALUE,eventId);
		map.put(GtaKoAnalysisConstant.KEY_EVENT_TYPE,key_event_type);
		report(context, GtaKoAnalysisConstant.Register.EVENT_REGISTER,eventId,  map);
	}
	/**
	 * page change event report
	 */
	public void reportPage(Context context, String eventId, String eventDesc, String key_module, String key_event_type){
		Map<String,String> map = new HashMap<>();
		map.put(GtaKoAnalysisConstant.KEY_MODULE, GtaKoAnalysisConstant.PageChange.EVENT_PAGE_CHANGE);
		map.put(GtaKoAnalysisConstant.KEY_FUNCTION,key_module );
		map.put(GtaKoAnalysisConstant.KEY_VALUE,eventId);
		map.put(GtaKoAnalysisConstant.KEY_EVENT_TYPE,key_event_type);
		report(context, GtaKoAnalysisConstant.PageChange.EVENT_PAGE_CHANGE,eventId,   map);
	}

	/**
	 * report data to Analysis
	 *
	 * @param extra    other attributes
	 */
	private void report(Context context, String eventId, String desc, Map<String, String> extra) {
		SdkManager.getInstance().getConfig();
		GtaLog.d("GtaKo数据上报"+" eventId "+ eventId+ " eventDesc "+ desc);
		// The event is reported under the module name, for example gta_ko_login, not under the
		// caller's eventId, which travels inside the JSON as value.
		AnalysisSDK.getInstance().reportEvent(eventId, "9527", extraFormat(context, extra));
		GtaLog.d("GtaKo数据上报 end");
	}

	/**
	 * extra format to json string
	 */
	private String extraFormat(Context context, Map<String, String> extra) {
		JSONObject json = getInfo(context);
		try {
			// Map entries can overwrite device-info fields, or appid, game_id and sdk_version,
			// when they share a name.
			for (String key : extra.keySet()) {
				String value = extra.get(key);
				json.put(key, value);
			}
			// These fields are written after the map, so they overwrite any same-named map
			// entries; every report carries this status and empty error, account and extend
			// fields.
			json.put(GtaKoAnalysisConstant.KEY_STATUS, GtaKoAnalysisConstant.KEY_VISIT);
			json.put(GtaKoAnalysisConstant.KEY_ERROR, "");
			json.put(GtaKoAnalysisConstant.KEY_ACCOUNT, "");
			json.put(GtaKoAnalysisConstant.KEY_EXTEND, "");
			json.put(GtaKoAnalysisConstant.KEY_EXTEND_ONE, "");
			json.put(GtaKoAnalysisConstant.KEY_EXTEND_TWO, "");
			json.put(GtaKoAnalysisConstant.KEY_EXTEND_THREE, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String extraInfo = json.toString();
		GtaLog.d("GtaKo数据上报 extra format :" + extraInfo);
		return extraInfo;
	}

    private JSONObject getInfo(Context context) {
        JSONObject appJson = new JSONObject();
        String deviceInfo = getDeviceInfo(context);
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                // If the cached string is not valid JSON, the exception is printed and the payload
                // starts from an empty object.
                appJson = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            GameConfig gameConfig = SdkManager.getInstance().getConfig();
            // Without a config the payload lacks appid and game_id, but sdk_version is added
            // either way.
            if (gameConfig != null) {
                appJson.put("appid", gameConfig.getAppId());
                appJson.put("game_id", gameConfig.getGameId());
            }
            appJson.put("sdk_version", SdkManager.getInstance().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appJson;
    }

    private static String getDeviceInfo(Context context) {
        if (TextUtils.isEmpty(mDeviceInfo)) {
            mDeviceInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
        }
        return mDeviceInfo;
    }
}
