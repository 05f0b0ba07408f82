package tv.melsadex.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge the widget page of an {@link AdWebView} posts its messages to (window.ReactNativeWebView):
 * height changes, clicks, events and bridge parameters. Messages arrive off the main thread and
 * are handled on it.
 */
public final class WebBridge {
    public final AdWebView widget;
    public final Context context;
    public final int widgetIndex;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebBridge(AdWebView widget, Context context, int widgetIndex) {
        this.widget = widget;
        this.context = context;
        this.widgetIndex = widgetIndex;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        final JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            Log.e("SFWebViewWidget", "Bridge: JSON parse error - " + e.getMessage());
            return;
        }
        mainHandler.post(() -> handle(json));
    }

    private void handle(JSONObject json) {
        try {
            if (json.has("height")) {
                int height = json.getInt("height");
                new ResizeTask(this, context, height).run();
                widget.onHeightChanged(height);
            }
            if (json.has("url")) {
                String url = json.getString("url");
                if ("organic-rec".equals(json.optString("type")) && !json.isNull("orgUrl")) {
                    widget.onOrganicClick(json.getString("orgUrl"));
                } else {
                    widget.onRecClick(context, url);
                }
            }
            if (json.has("event")) {
                JSONObject event = json.optJSONObject("event");
                String name = event != null ? event.optString("name") : json.optString("event");
                JSONObject payload = event != null ? event : json.optJSONObject("payload");
                if (widget.eventsListener != null && !name.isEmpty()) {
                    widget.eventsListener.onWidgetEvent(name, payload);
                }
            }
            if (json.has("bridgeParams")) {
                AdWebView.setBridgeParams(json.getString("bridgeParams"));
            }
        } catch (JSONException e) {
            Log.e("SFWebViewWidget", "Bridge: JSON parse error - " + e.getMessage());
        }
    }
}
