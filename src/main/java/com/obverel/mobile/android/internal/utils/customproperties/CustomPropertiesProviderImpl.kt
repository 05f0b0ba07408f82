package com.obverel.mobile.android.internal.utils.customproperties

/**
 * Keeps the custom properties in memory; setting a property to null removes it.
 */
class CustomPropertiesProviderImpl : CustomPropertiesProvider {

    private val properties = LinkedHashMap<String, String>()

    @Synchronized
    override fun setCustomProperty(key: String, value: String?) {
        if (value == null) properties.remove(key) else properties[key] = value
    }

    @Synchronized
    override fun clearAll() {
        properties.clear()
    }

    @Synchronized
    override fun getAll(): Map<String, String> = LinkedHashMap(properties)
}
