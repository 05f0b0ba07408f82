/*
 * Declares how JSON messages from page script become native results: a URL to open with an
 * optional second URL, an error text, or a named event with a JSON payload. Two small value types
 * carry those results and compare by their fields.
 */
package tv.melsadex.sdk.internal;

import kotlin.jvm.internal.Intrinsics;

import evdarix.milibrisreader.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result types produced when parsing messages from the JS bridge.
 */
public interface BridgeParser {
    /**
     * Declares JSONException, so callers must be ready for malformed or incomplete messages.
     */
    UrlResult parseUrl(JSONObject json) throws JSONException;

    String parseErrorMessage(JSONObject json);

    /**
     * Both event methods return an EventResult. In DefaultBridgeParser either one returns null
     * when the message carries no event.
     */
    EventResult parseEvent(JSONObject json);

    EventResult parseEventObject(JSONObject json);

    final class EventResult {
        public final String name;
        public final JSONObject data;

        public EventResult(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // name and data are dereferenced directly, so both must be non-null. JSONObject does
            // not override equals, so two distinct payloads with the same content are not equal.
            return (other instanceof EventResult)
                && this.name.equals(((EventResult) other).name)
                && this.data.equals(((EventResult) other).data);
        }

        public final int hashCode() {
            // Mixes the name hash with the payload's identity-based hash, which matches the equals
            // above.
            return (this.name.hashCode() * 31) + this.data.hashCode();
        }

        public final String toString() {
            return "EventResult(name=" + this.name + ", data=" + this.data + ')';
        }
    }

    final class UrlResult {
        public final String url;
        public final String orgUrl;

        public UrlResult(String url, String orgUrl) {
            this.url = url;
            this.orgUrl = orgUrl;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // url is required and compared with equals. orgUrl may be null and is compared
            // null-safely.
            return (other instanceof UrlResult)
                && this.url.equals(((UrlResult) other).url)
                && Intrinsics.areEqual(this.orgUrl, ((UrlResult) other).orgUrl);
        }

        public final int hashCode() {
            // A null orgUrl contributes 0, so a url whose hash is h gives h * 31.
            return (this.url.hashCode() * 31) + (this.orgUrl != null ? this.orgUrl.hashCode() : 0);
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("UrlResult(url=");
            sb.append(this.url).append(", orgUrl=");
            return MiscUtils.appendWithChar(sb, this.orgUrl, ')');
        }
    }
}
