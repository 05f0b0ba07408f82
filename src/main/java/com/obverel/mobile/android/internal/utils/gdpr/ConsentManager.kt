package com.obverel.mobile.android.internal.utils.gdpr

/**
 * Tells whether the user's consent allows the SDK to track.
 */
interface ConsentManager {
    fun hasTrackingConsent(): Boolean
}
