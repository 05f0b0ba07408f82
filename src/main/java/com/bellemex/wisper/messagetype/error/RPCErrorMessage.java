package com.bellemex.wisper.messagetype.error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error answered to a script's request: the request id, the error domain and code, and a
 * message.
 */
public class RPCErrorMessage {

    private final String identifier;
    private final ErrorDomain domain;
    private final int code;
    private final String message;

    public RPCErrorMessage(String identifier, ErrorDomain domain, int code, String message) {
        this.identifier = identifier;
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject error = new JSONObject().put("domain", domain.getCode()).put("code", code).put("message", message);
        return new JSONObject().put("id", identifier).put("error", error);
    }
}
