package net.elnovel.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

/**
 * Queued send of a key alone; it runs on the execution queue's thread until the event is sent.
 * No completion is awaited ([completion] is always null).
 */
class Undo(private val key: String, completion: Continuation<*>?) : Runnable {
    override fun run() = runBlocking { SingleKeyRequest(key).send() }
}
