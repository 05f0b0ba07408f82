package com.bellemex.wisper.messagetype;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice sent to the script without being asked: a property or state of a native instance
 * changed. It goes out as the method "&lt;class&gt;:!" with the instance id, the name and the value.
 */
public class Event {

    private final String methodName;
    private final String instanceIdentifier;
    private final String name;
    private final Object value;

    public Event(String methodName, String instanceIdentifier, String name, Object value) {
        this.methodName = methodName;
        this.instanceIdentifier = instanceIdentifier;
        this.name = name;
        this.value = value;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray params = new JSONArray().put(instanceIdentifier).put(name).put(JsonValues.wrap(value));
        return new JSONObject().put("method", methodName + ":!").put("params", params);
    }
}
