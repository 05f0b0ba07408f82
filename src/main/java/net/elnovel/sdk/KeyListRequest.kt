package net.elnovel.sdk

class KeyListRequest(private val key: String, private val list: List<Any>) {
    suspend fun send() {
        // Sends the key with its list; the value slot stays null.
        Elnovel.instance.sendEventWithDefaults(key, null, list)
    }
}
