package tv.melsadex.sdk.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import tv.melsadex.sdk.utils.logger.MelsadexLog
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine contexts of the SDK whose uncaught failures are logged rather than crashing the app:
 * a runs on the main thread, d on the I/O pool.
 */
object SafeDispatcherContexts {
    private val handler = CoroutineExceptionHandler { _, throwable ->
        MelsadexLog.e("SafeDispatcherContexts", "Uncaught coroutine failure", throwable)
    }

    val a: CoroutineContext = Dispatchers.Main + handler

    val d: CoroutineContext = Dispatchers.IO + handler
}
