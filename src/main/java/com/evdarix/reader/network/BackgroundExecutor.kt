package com.evdarix.reader.network

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class BackgroundExecutor {
  /**
   * Single thread: background tasks run one at a time, in submission order.
   */
  private val executorService = Executors.newSingleThreadExecutor()
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Runs the code on the executor service's thread
   * and posts its result to the handler's thread (the UI thread)
   */
  fun <T> execute(inBackground: () -> T, inForeground: (T) -> Unit) {
    executorService.execute {
      // If this throws, nothing is posted and inForeground never runs.
      val result = inBackground.invoke()
      handler.post { inForeground.invoke(result) }
    }
  }

  @Suppress("deprecation")
  protected fun finalize() {
    if (!executorService.isShutdown) {
      executorService.shutdown()
    }
  }
}
