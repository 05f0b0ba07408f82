package net.elnovel.sdk

class KeyValueListRequest(private val key: String, private val value: String, private val list: List<Any>) {
    suspend fun send() {
        // Fills all three slots, key, value and list, in one event.
        Elnovel.instance.sendEventWithDefaults(key, value, list)
    }
}
