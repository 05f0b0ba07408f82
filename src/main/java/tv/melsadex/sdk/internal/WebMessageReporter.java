/*
 * Wraps a report event in a report-event message and hands it, as a window.postMessage script, to
 * the forwarder given at construction.
 */
package tv.melsadex.sdk.internal;

import evdarix.milibrisreader.MelsadexEventForwarder;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebMessageReporter implements InterstitialScriptRunner {
    public final MelsadexEventForwarder webView;

    public WebMessageReporter(final MelsadexEventForwarder view) {
        this.webView = view;
    }

    public final void sendReportEvent(final String event, final boolean isBI, final JSONObject data) {
        final JSONObject eventPayload = new JSONObject();

        try {
            eventPayload.put("event", event);
            eventPayload.put("isBI", isBI);
            // A null data argument leaves the data key out, so the payload holds only event and
            // isBI.
            if (data != null) {
                eventPayload.put("data", data);
            }

            final JSONObject message = new JSONObject();
            message.put("type", "report-event");
            message.put("payload", eventPayload);

            // This sends a message through the Web Message API
            final String jsCall = "window.postMessage(" + JSONObject.quote(message.toString()) + ", '*');";
            this.webView.a(jsCall);
        } catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original JSONException propagates unchanged
        // and the caller's throw is never reached.
        throw (T) thrown;
    }
}
