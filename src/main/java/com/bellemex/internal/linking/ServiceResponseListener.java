package com.bellemex.internal.linking;

import org.json.JSONObject;

/** Receives the reply of the user linking service; null when no reply was obtained. */
public interface ServiceResponseListener {
    void onResponse(JSONObject response);
}
