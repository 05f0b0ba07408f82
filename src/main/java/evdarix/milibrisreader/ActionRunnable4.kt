/*
 * Runs one of four deferred actions picked by the integer type, casting target and payload to the
 * classes that branch expects. A pair of the wrong classes throws ClassCastException only when
 * invoke runs, not at construction.
 */
package evdarix.milibrisreader

import android.view.MotionEvent
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.AppLogs
import tv.melsadex.sdk.internal.u0

class ActionRunnable4(
    val type: Int,
    val target: Any,
    val payload: Any
) : VoidCallback2 {

    override fun invoke(): Any? {
        // Any type other than 0, 1 or 2 falls to the else branch, so a type of 7 is handled as the
        // ImageZoomCallback case.
        return when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = (target as ArticlesScrollHolder).listener as BaseListener<Any?>?
                listener?.onSuccess(payload)
                Unit
            }
            1 -> {
                val state = target as TouchController
                val event = payload as MotionEvent
                val antiScamBot = state.webView
                u0.u0_2
                antiScamBot.f(event)
            }
            2 -> {
                val task = target as PositionedRect
                val key = payload as PriorityTaskScheduler
                AppLogs.filteredLogger
                    .v("q29", "Finished: $task; Remaining: " + key.runningTasks.joinToString(transform = ItemFormatter(5)))
                // The remaining tasks are logged before the cancel call, so the listing reflects
                // the scheduler's state before this task is cancelled.
                key.cancel(task)
                Unit
            }

            else -> {
                val callback = (target as ImageZoomCallback).owner as ValueHandler
                callback.invoke(payload, true)
                Unit
            }
        }
    }
}
