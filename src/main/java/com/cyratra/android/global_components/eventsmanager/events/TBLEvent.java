package com.cyratra.android.global_components.eventsmanager.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event reported to the recommendation server; its type names the kind of event when the
 * queue is stored and read back.
 */
public abstract class TBLEvent {

    public abstract String getEventType();

    public abstract JSONObject toJson() throws JSONException;
}
