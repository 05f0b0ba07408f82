package com.obverel.mobile.android.internal.utils.eventqueue

/**
 * Holds tracked events and sends them in batches.
 */
interface EventQueue {
    fun enqueue(event: Map<String, Any>)
    fun dispatch()
}
