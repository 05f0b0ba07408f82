package net.elnovel.sdk

/**
 * Sends only the key; value and list go as null.
 */
class SingleKeyRequest(private val key: String) {
    suspend fun send() {
        Elnovel.instance.sendEventWithDefaults(key, null, null)
    }
}
