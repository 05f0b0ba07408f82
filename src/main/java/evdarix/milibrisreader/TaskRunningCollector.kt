package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/** Runs each task taken from a queue, in the order received. */
class TaskRunningCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as Runnable).run()
    }
}
