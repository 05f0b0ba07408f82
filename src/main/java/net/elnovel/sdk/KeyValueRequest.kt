/*
 * Sends one event made of a key and a value, through the shared Elnovel instance.
 */
package net.elnovel.sdk

import evdarix.milibrisreader.ElnovelTracker

class KeyValueRequest(private val key: String, private val value: String) {
    suspend fun send() {
        ElnovelTracker.sendEventWithDefaults(Elnovel.Shared.instance, key, value)
    }
}
