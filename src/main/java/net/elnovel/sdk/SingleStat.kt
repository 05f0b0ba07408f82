package net.elnovel.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

/**
 * Queued send of one key and value; it runs on the execution queue's thread until the event is
 * sent. No completion is awaited ([completion] is always null).
 */
class SingleStat(private val key: String, private val value: String, completion: Continuation<*>?) : Runnable {
    override fun run() = runBlocking { KeyValueRequest(key, value).send() }
}
