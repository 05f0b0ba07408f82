package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow of the upstream values that differ from the value before them. */
class DistinctFlow(@JvmField val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val last = SerializableBox()
        last.value = NoValue.marker
        upstream.collect(ReaderCollectorWrapper(this, last, collector))
    }
}
