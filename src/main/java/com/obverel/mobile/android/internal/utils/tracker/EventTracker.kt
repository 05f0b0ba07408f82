package com.obverel.mobile.android.internal.utils.tracker

/**
 * Turns the app's tracking calls into queued events.
 */
interface EventTracker {
    fun track(eventName: String, keys: Map<String, String>, data: Map<String, Any>, sendNow: Boolean)
}
