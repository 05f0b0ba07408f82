/*
 * Stateless parser for bridge messages, used through the shared INSTANCE. It reads fixed JSON keys
 * to build UrlResult and EventResult values and returns null when a message carries no event.
 */
package tv.melsadex.sdk.internal;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import evdarix.milibrisreader.ViewFinder;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultBridgeParser implements BridgeParser {
    public static final DefaultBridgeParser INSTANCE = new DefaultBridgeParser();


    /**
     * getString throws JSONException when url or type is missing. orgUrl is read only for type
     * organic-rec with a non-null orgUrl; for example, an organic-rec message with orgUrl set
     * yields both URLs, while any other type yields orgUrl null.
     */
    public final BridgeParser.UrlResult parseUrl(JSONObject json) throws JSONException {
        String url = json.getString("url");
        boolean isOrgnCard = Intrinsics.areEqual(json.getString("type"), "organic-rec");
        return new BridgeParser.UrlResult(
                Objects.requireNonNull(url),
                isOrgnCard && true != json.isNull("orgUrl") ? json.getString("orgUrl") : null);
    }

    public final String parseErrorMessage(JSONObject json) {
        // A missing errorMsg is read as an empty string, so the result is then built from the
        // prefix alone.
        return ViewFinder.concat("Bridge: ", json.optString("errorMsg"));
    }

    public final BridgeParser.EventResult parseEvent(JSONObject json) {
        String name = json.optString("event");
        // optString returns an empty string rather than null, so the length test is what rejects a
        // missing or empty event.
        if (name == null || name.length() == 0) {
            return null;
        }
        JSONObject data = json.optJSONObject("payload");
        if (data == null) {
            data = new JSONObject();
        }
        return new BridgeParser.EventResult(name, data);
    }

    public final BridgeParser.EventResult parseEventObject(JSONObject json) {
        JSONObject event = json.optJSONObject("event");
        if (event == null) {
            return null;
        }
        String name = event.optString("name");
        // An event object without a name still produces a result, under a placeholder name.
        if (name.length() == 0) {
            name = "event_name_missing";
        }
        // This removes name from the caller's own JSON object, so the returned data holds only the
        // remaining fields.
        event.remove("name");
        return new BridgeParser.EventResult(name, event);
    }
}
