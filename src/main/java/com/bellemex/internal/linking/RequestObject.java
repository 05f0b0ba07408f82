package com.bellemex.internal.linking;

import org.json.JSONException;
import org.json.JSONObject;

/** The app, client and device details a user linking request carries. */
public class RequestObject {
    private final JSONObject fields = new JSONObject();

    private void put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setAppVersion(String appVersion) {
        put("appVersion", appVersion);
    }

    public void setClientId(String clientId) {
        put("clientId", clientId);
    }

    public void setClientVersion(String clientVersion) {
        put("clientVersion", clientVersion);
    }

    public void setAndroidIdfa(String androidIdfa) {
        put("androidIdfa", androidIdfa);
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        put("deviceManufacturer", deviceManufacturer);
    }

    public void setDeviceModel(String deviceModel) {
        put("deviceModel", deviceModel);
    }

    public void setDeviceOSPlatform(String deviceOSPlatform) {
        put("deviceOsPlatform", deviceOSPlatform);
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        put("deviceOsVersion", deviceOSVersion);
    }

    public void setUserAgent(String userAgent) {
        put("userAgent", userAgent);
    }
}
