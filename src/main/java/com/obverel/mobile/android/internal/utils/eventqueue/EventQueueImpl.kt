package com.obverel.mobile.android.internal.utils.eventqueue

import android.content.Context
import com.obverel.mobile.android.internal.utils.Logger
import com.obverel.mobile.android.internal.utils.async.AsyncManager
import com.obverel.mobile.android.internal.utils.remoteconfig.RemoteConfigProvider
import com.obverel.mobile.android.internal.utils.tracker.EventSender

/**
 * Sends the queue once it holds the configured number of events, or once the configured time has
 * passed since the first queued event. Events that fail to send stay queued for the next batch.
 */
class EventQueueImpl(
    private val context: Context,
    private val eventSender: EventSender,
    private val asyncManager: AsyncManager,
    private val remoteConfigProvider: RemoteConfigProvider
) : EventQueue {

    private val events = ArrayList<Map<String, Any>>()
    private var dispatchScheduled = false

    override fun enqueue(event: Map<String, Any>) {
        val config = remoteConfigProvider.getRemoteConfig()?.queueDispatchConfig
        val countThreshold = config?.eventCountThreshold ?: DEFAULT_COUNT_THRESHOLD
        val timeThreshold = config?.timeThresholdSeconds ?: DEFAULT_TIME_THRESHOLD_SECONDS
        val size = synchronized(events) {
            events.add(event)
            events.size
        }
        if (size >= countThreshold) {
            dispatch()
        } else if (synchronized(events) { (!dispatchScheduled).also { dispatchScheduled = true } }) {
            asyncManager.schedule(timeThreshold * 1000L) { dispatch() }
        }
    }

    override fun dispatch() {
        val batch = synchronized(events) {
            dispatchScheduled = false
            ArrayList(events).also { events.clear() }
        }
        if (batch.isEmpty()) return
        val endpoint = remoteConfigProvider.getRemoteConfig()?.eventEndpoint
        if (endpoint.isNullOrEmpty()) {
            Logger.e("No event endpoint in the remote config of ${context.packageName}, events kept")
            synchronized(events) { events.addAll(0, batch) }
            return
        }
        asyncManager.runInBackground {
            if (!eventSender.send(endpoint, batch)) {
                synchronized(events) { events.addAll(0, batch) }
            }
        }
    }

    private companion object {
        const val DEFAULT_COUNT_THRESHOLD = 10L
        const val DEFAULT_TIME_THRESHOLD_SECONDS = 30L
    }
}
