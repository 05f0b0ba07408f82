/*
 * Sends one event made of only a key, through the shared Elnovel instance.
 */
package net.elnovel.sdk

import evdarix.milibrisreader.ElnovelTracker

class SingleKeyRequest(private val key: String) {
    suspend fun send() {
        ElnovelTracker.sendEventWithDefaults(Elnovel.Shared.instance, key)
    }
}
