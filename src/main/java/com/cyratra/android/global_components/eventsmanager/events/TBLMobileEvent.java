package com.cyratra.android.global_components.eventsmanager.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of the app itself (type "mobile"): its data, stamped with the session, response and
 * publisher it is reported for.
 */
public class TBLMobileEvent extends TBLEvent {

    public static final String EVENT_TYPE = "mobile";

    private JSONObject data;
    private String sessionId;
    private String responseId;
    private String publisherName;
    private String apiKey;

    public TBLMobileEvent(JSONObject data) {
        this.data = data;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventType", EVENT_TYPE);
        json.putOpt("data", data);
        json.putOpt("sessionId", sessionId);
        json.putOpt("responseId", responseId);
        json.putOpt("publisherName", publisherName);
        json.putOpt("apiKey", apiKey);
        return json;
    }

    /** Reads back an event stored by {@link #toJson()}. */
    public TBLMobileEvent fromJson(JSONObject json) {
        data = json.optJSONObject("data");
        sessionId = json.optString("sessionId", null);
        responseId = json.optString("responseId", null);
        publisherName = json.optString("publisherName", null);
        apiKey = json.optString("apiKey", null);
        return this;
    }
}
