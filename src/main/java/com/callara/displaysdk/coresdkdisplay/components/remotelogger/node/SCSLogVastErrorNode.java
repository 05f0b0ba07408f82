/*
 * Builds an "error" log node for a VAST failure. The message, the optional raw VAST response, the
 * VAST and smart codes and any extra entries are gathered into one map. That map is converted to
 * JSON once, at construction.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCSLogVastErrorNode extends SCSLogNode {

    @Nullable
    private JSONObject jsonNode;

    public SCSLogVastErrorNode(@NonNull String errorMessage, @Nullable String vastResponse, int vastCode, int smartCode, @Nullable Map<String, Object> extra) {
        Map<String, Object> mapValues = new HashMap<>();
        mapValues.put("message", errorMessage);

        // A null response is left out rather than stored, so the VASTResponse key is then absent
        // from the JSON.
        if (vastResponse != null) {
            mapValues.put("VASTResponse", vastResponse);
        }

        mapValues.put("VASTCode", vastCode);
        mapValues.put("smartCode", smartCode);

        // Extra entries are copied after the fixed keys, so an extra key such as "message" or
        // "VASTCode" overwrites the built-in value.
        if (extra != null) {
            for (String key: extra.keySet()) {
                mapValues.put(key, extra.get(key));
            }
        }

        try {
            JSONObject data = SCSUtil.mapToSortedJSONObject(mapValues);

            // As in the measure node, an empty result or a conversion failure leaves jsonNode
            // null.
            if (data.length() > 0) {
                jsonNode = data;
            }
        } catch (JSONException e) {
            SCSLog.getSharedInstance().logDebug("SCSLogVastErrorNode", "Error while creating the SCSLogVastErrorNode");
        }
    }

    @Nullable
    @Override
    public JSONObject getJSONObject() {
        return jsonNode;
    }

    @NonNull
    @Override
    public String getName() {
        return "error";
    }
}
