package com.callara.displaysdk.coresdkdisplay.components.remotelogger.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log node describing the Open Measurement partner of an ad and how the ad is rendered.
 */
public class SCSLogOpenMeasurementNode extends SCSLogNode {

    /** How the measured ad is rendered, sent under "implementationType". */
    public enum ImplementationType {
        NATIVE("native"),
        WEBVIEW("webview");

        private final String value;

        ImplementationType(String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }

    @Nullable
    private JSONObject jsonNode;

    public SCSLogOpenMeasurementNode(@Nullable String partnerName, @Nullable String partnerVersion,
            @NonNull ImplementationType implementationType) {
        try {
            jsonNode = new JSONObject()
                    .putOpt("partnerName", partnerName)
                    .putOpt("partnerVersion", partnerVersion)
                    .put("implementationType", implementationType.getValue());
        } catch (JSONException e) {
            jsonNode = null;
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "openMeasurement";
    }

    @Nullable
    @Override
    public JSONObject getJSONObject() {
        return jsonNode;
    }
}
