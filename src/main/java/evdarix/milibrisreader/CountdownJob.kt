package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/**
 * The countdown of a video ad's remaining time, run in the countdown's scope. No file gives how
 * the view counts, so it completes at once.
 */
class CountdownJob(val countdown: CountdownView, val durationMs: Long, completion: Continuation<*>?, val kind: Int) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
