/*
 * Wraps a caller-supplied map as a remote-logger node named "measure". The map is converted to
 * JSON once, at construction, and every getJSONObject call returns that same object.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCSLogMeasureNode extends SCSLogNode {

    @Nullable
    private JSONObject jsonNode;

    public SCSLogMeasureNode(@NonNull Map<String, Object> mapValues) {
        try {
            JSONObject data = SCSUtil.mapToSortedJSONObject(mapValues);

            // An empty result or a JSONException leaves jsonNode null. getJSONObject then returns
            // null, and equals treats the node as carrying no payload.
            if (data.length() > 0) {
                jsonNode = data;
            }
        } catch (JSONException e) {
            SCSLog.getSharedInstance().logDebug("SCSLogMeasureNode", "Error while creating the SCSLogMeasureNode");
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
        return "measure";
    }
}
