package net.elnovel.sdk

class KeyValueRequest(private val key: String, private val value: String) {
    suspend fun send() {
        // Sends the key and value; the list slot stays null.
        Elnovel.instance.sendEventWithDefaults(key, value, null)
    }
}
