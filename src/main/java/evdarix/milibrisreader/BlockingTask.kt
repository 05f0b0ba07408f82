package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/**
 * The blocking part of a background job, run on a worker context. No file creates a job of this
 * kind, so no file gives the work: it completes at once.
 */
class BlockingTask(val worker: Any?, val input: TaskInput, completion: Continuation<*>?, val kind: Int) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
