/*
 * Makes each new value cancel the job started for the previous value and wait for it to finish,
 * then launch a fresh job, kept in jobRef, that runs the producer with the value and
 * nextCollector. UNDISPATCHED starts the producer in the emitting coroutine until its first
 * suspension, so it begins before emit returns. Because of the join, two producers never overlap.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedFlowCollector(
    val jobRef: SerializableBox,
    val parentScope: CoroutineScope,
    val collectingFlow: CollectingFlow,
    val nextCollector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (jobRef.value as Job?)?.run {
            cancel(LightweightCancellationException("Child of the scoped flow was cancelled"))
            join()
        }
        jobRef.value = parentScope.launch(start = CoroutineStart.UNDISPATCHED) {
            (collectingFlow.producer as suspend (FlowCollector<Any?>, Any?) -> Unit).invoke(nextCollector, value)
        }
    }

}
