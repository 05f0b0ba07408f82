/*
 * Sends one event made of a key and a tag list, through the shared Elnovel instance.
 */
package net.elnovel.sdk

import evdarix.milibrisreader.ElnovelTracker

class KeyListRequest(private val key: String, private val list: List<String>) {
    suspend fun send() {
        ElnovelTracker.sendEventWithDefaults(Elnovel.Shared.instance, key, tags = list)
    }
}
