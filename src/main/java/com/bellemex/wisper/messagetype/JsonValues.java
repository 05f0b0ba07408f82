package com.bellemex.wisper.messagetype;

import org.json.JSONObject;

/**
 * Turns the values sent over Wisper RPC (maps, lists, arrays, strings, numbers, flags) into JSON.
 */
final class JsonValues {

    private JsonValues() {
    }

    static Object wrap(Object value) {
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }
}
