package com.callara.displaysdk.util.extension

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Retrieve a boolean value from a [JSONObject] for a key name.
 * @param name the key name to retrieve the value for.
 * @return the boolean value. Null if not found.
 */
internal fun JSONObject.getBooleanOrNull(name: String): Boolean? {
    return try {
        getBoolean(name)
    } catch (ex: JSONException) {
        // getBoolean accepts only booleans and "true"/"false" strings; numeric 0 and 1 are mapped
        // here, other numbers and missing keys give null.
        getIntOrNull(name)?.let {
            when (it) {
                0 -> false
                1 -> true
                else -> null
            }
        }
    }
}

/**
 * Retrieve an double value from a [JSONObject] for a key name.
 * @param name the key name to retrieve the value for.
 * @return the double value. Null if not found.
 */
internal fun JSONObject.getDoubleOrNull(name: String): Double? {
    return try {
        getDouble(name)
    } catch (ex: JSONException) {
        null
    }
}

/**
 * Retrieve an integer value from a [JSONObject] for a key name.
 * @param name the key name to retrieve the value for.
 * @return the integer value. Null if not found.
 */
internal fun JSONObject.getIntOrNull(name: String): Int? {
    return try {
        // getInt coerces values: 2.7 and the string "2" both give 2.
        getInt(name)
    } catch (ex: JSONException) {
        null
    }
}

/**
 * Retrieve an string value from a [JSONObject] for a key name.
 * @param name the key name to retrieve the value for.
 * @return the string value. Null if not found or if empty.
 */
internal fun JSONObject.getStringOrNull(name: String): String? {
    return try {
        getString(name).let { if (it.isEmpty()) null else it }
    } catch (ex: JSONException) {
        null
    }
}

/**
 * Converts a JSONObject to a Map<String, Any?>. It is a recursive process, all nested JSONObject will be converted to Map.
 * @return a Map<String, Any?> instance.
 */
internal fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith {
    when (val value = this[it]) {
        is JSONArray -> {
            // Elements are keyed "0", "1", … in a JSONObject so nested values reuse this recursion
            // and come back as a List in that order.
            val map = (0 until value.length()).associate { index -> index.toString() to value[index] }
            JSONObject(map).toMap().values.toList()
        }

        is JSONObject -> value.toMap()
        JSONObject.NULL -> null
        else            -> value
    }
}
