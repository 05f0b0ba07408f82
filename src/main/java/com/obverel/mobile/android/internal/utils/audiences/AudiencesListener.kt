package com.obverel.mobile.android.internal.utils.audiences

/**
 * Receives the answer of an audience fetch on the main thread: the segment lists by code, or
 * the error.
 */
interface AudiencesListener {
    fun onSuccess(classificationPayload: Map<String?, Any?>?)

    fun onError(error: Throwable)
}
