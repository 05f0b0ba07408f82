package tv.melsadex.sdk.internal;

import org.json.JSONObject;

/**
 * Runner that posts report events to the widget page.
 */
public interface WebMessageHost extends InterstitialScriptRunner {
    /** Posts {@code event} to the page; {@code data} is left out when null. */
    void sendMessage(String event, boolean isBI, JSONObject data);
}
