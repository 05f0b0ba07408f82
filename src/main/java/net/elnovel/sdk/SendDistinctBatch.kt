package net.elnovel.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

/**
 * Queued send of a key with its list; it runs on the execution queue's thread until the event is
 * sent. No completion is awaited ([completion] is always null).
 */
class SendDistinctBatch(private val key: String, private val list: List<String>, completion: Continuation<*>?) : Runnable {
    override fun run() = runBlocking { KeyListRequest(key, list).send() }
}
