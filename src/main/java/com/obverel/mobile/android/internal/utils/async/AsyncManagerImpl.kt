package com.obverel.mobile.android.internal.utils.async

import android.os.Handler
import android.os.Looper
import com.obverel.mobile.android.internal.utils.Logger
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * One background thread for all SDK work, so tasks run in the order they were given.
 */
class AsyncManagerImpl : AsyncManager {

    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun runInBackground(block: () -> Unit) {
        executor.execute { runCatching(block).onFailure { Logger.e(it) } }
    }

    override fun runOnMain(block: () -> Unit) {
        mainHandler.post(block)
    }

    override fun schedule(delayMillis: Long, block: () -> Unit) {
        executor.schedule({ runCatching(block).onFailure { Logger.e(it) } }, delayMillis, TimeUnit.MILLISECONDS)
    }
}
