package tv.melsadex.sdk.internal;

import org.json.JSONObject;

/**
 * Receives the events a widget page posts, by name, with their payload.
 */
public interface WidgetEventListener {
    void onWidgetEvent(String eventName, JSONObject data);
}
