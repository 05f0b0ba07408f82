package com.callara.displaysdk.util.extension

import org.json.JSONException
import org.json.JSONObject

/**
 * Generates a JSON string from the Map received in parameter.
 */
internal fun <K, V> Map<K, V>.toJSONString(): String? {
    return try {
        // A JSONException here yields null.
        JSONObject(this).toString()
    } catch (ex: JSONException) {
        null
    }
}

/**
 * Converts Map<K, V> to Map<String, String>.
 */
internal fun <K, V> Map<K, V>.toStringStringMap(): Map<String, String> {
    // Entries whose key or value is not a String, including null, are dropped.
    return mapNotNull { entry ->
        if (entry.key as? String == null || entry.value as? String == null) null else entry
    }.associate {
        it.key.toString() to it.value.toString()
    }
}
