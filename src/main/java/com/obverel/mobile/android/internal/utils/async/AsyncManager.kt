package com.obverel.mobile.android.internal.utils.async

/**
 * Runs the SDK's work off the main thread and hands results back on it.
 */
interface AsyncManager {
    fun runInBackground(block: () -> Unit)
    fun runOnMain(block: () -> Unit)
    fun schedule(delayMillis: Long, block: () -> Unit)
}
