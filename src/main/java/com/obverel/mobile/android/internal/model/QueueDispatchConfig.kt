package com.obverel.mobile.android.internal.model

/**
 * When the event queue is sent: once it holds [eventCountThreshold] events, or once
 * [timeThresholdSeconds] have passed since its oldest event.
 */
data class QueueDispatchConfig(
    val eventCountThreshold: Long? = null,
    val timeThresholdSeconds: Long? = null
)
