package com.bellemex.wisper.messagetype;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a script's request: the request id and the result.
 */
public class Response {

    private final String identifier;
    private Object result;

    public Response(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", identifier).put("result", JsonValues.wrap(result));
    }
}
