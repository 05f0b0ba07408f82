package net.elnovel.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

/**
 * Queued send of a key, a value and a list in one event; it runs on the execution queue's thread
 * until the event is sent. No completion is awaited ([completion] is always null).
 */
class SendInfosDistinctPlayBatch(
    private val key: String,
    private val infos: String,
    private val list: List<String>,
    completion: Continuation<*>?
) : Runnable {
    override fun run() = runBlocking { KeyValueListRequest(key, infos, list).send() }
}
