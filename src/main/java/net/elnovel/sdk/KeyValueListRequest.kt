/*
 * Sends one event made of a key, a value and a list, through the shared Elnovel instance.
 */
package net.elnovel.sdk

import evdarix.milibrisreader.ElnovelTracker

class KeyValueListRequest(private val key: String, private val value: String, private val list: List<String>) {
    suspend fun send() {
        ElnovelTracker.sendEventWithDefaults(Elnovel.Shared.instance, key, value, list)
    }
}
