/*
 * Serializable holder for the reportServed value of a JSON object. The value is read with
 * optString, so a missing key gives an empty string.
 */
package tv.melsadex.sdk.internal;

import java.io.Serializable;

import org.json.JSONObject;

public final class ReportServed implements Serializable {
    public final String reportServed;

    public ReportServed(JSONObject json) {
        this.reportServed = json.optString("reportServed");
    }
}
