package com.cyratra.android.global_components.eventsmanager;

import android.text.TextUtils;

/**
 * The session the recommendation server gave for reporting events: its id and the response it
 * belongs to. A session is valid once both are known.
 */
public class TBLSessionInfo {

    private final String sessionId;
    private final String responseId;

    public TBLSessionInfo(String sessionId, String responseId) {
        this.sessionId = sessionId;
        this.responseId = responseId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getResponseId() {
        return responseId;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(responseId);
    }
}
