package com.obverel.mobile.android.internal.utils.tracker

/**
 * Sends a batch of events to the event endpoint; answers whether the endpoint accepted it.
 */
interface EventSender {
    fun send(endpoint: String, events: List<Map<String, Any>>): Boolean
}
