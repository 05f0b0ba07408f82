package com.obverel.mobile.android.internal.utils.customproperties

/**
 * Properties the app sets once and the SDK adds to every event it sends.
 */
interface CustomPropertiesProvider {
    fun setCustomProperty(key: String, value: String?)
    fun clearAll()
    fun getAll(): Map<String, String>
}
