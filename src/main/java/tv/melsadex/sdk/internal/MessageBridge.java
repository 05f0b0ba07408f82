/*
 * Receives string messages posted by page script through the JavaScript interface and forwards
 * them to its BannerWidget as JSON.
 */
package tv.melsadex.sdk.internal;

import android.webkit.JavascriptInterface;

import evdarix.milibrisreader.HeightUpdateTask;
import evdarix.milibrisreader.NumberParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageBridge implements JsBridge {
    public final BannerWidget handler;

    public MessageBridge(BannerWidget handler) {
        this.handler = handler;
    }

    /**
     * WebView calls this on a background thread, not the UI thread. That is why the height change
     * is posted to the main handler instead of being applied here.
     */
    @JavascriptInterface
    public final void postMessage(String message) {
        BannerWidget manager = this.handler;
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("height")) {
                String heightStr = json.optString("height", "");
                // A height that does not parse gives null and is skipped, but the whole message
                // still goes to handleMessage.
                Float val = NumberParser.parseFloat(heightStr);
                if (val != null) {
                    float height = val;
                    manager.getMainHandler().post(new HeightUpdateTask(manager, height, 1));
                }
            }
            manager.handleMessage(json);
        } catch (JSONException e) {
            String str = "Bridge: JSON parse error - " + e.getMessage();
            ((DefaultErrorReporter) manager.getErrorReporter()).report(str);
        }
    }

}
