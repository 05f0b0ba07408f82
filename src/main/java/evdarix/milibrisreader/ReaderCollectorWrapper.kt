/*
 * Wraps a flow collector in one of two modes: mode 0, built by the DistinctFlow constructor, skips
 * values equal to the last one kept in stateRef; mode 1 records any exception thrown by the
 * delegate in stateRef before rethrowing it.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

class ReaderCollectorWrapper private constructor(val mode: Int, val delegate: FlowCollector<Any?>,
    val stateRef: SerializableBox) : FlowCollector<Any?> {
    constructor(delegate: FlowCollector<Any?>, stateRef: SerializableBox) : this(1, delegate, stateRef)

    constructor(source: DistinctFlow, stateRef: SerializableBox, delegate: FlowCollector<Any?>) : this(0, delegate, stateRef)

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            // Drop a value equal to the previously emitted one
            if (stateRef.value !== NoValue.marker && stateRef.value == value) return
            // The value is stored before the delegate runs, so a value whose emission throws still
            // counts as the last one seen; while stateRef holds NoValue.marker, the first value
            // always passes.
            stateRef.value = value
        }
        try {
            delegate.emit(value)
        } catch (t: Throwable) {
            if (mode == 1) stateRef.value = t
            throw t
        }
    }
}
