package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that drops every value: a flow is collected only for its side effects. */
class DiscardingCollector private constructor() : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values are dropped on purpose.
    }

    companion object {
        @JvmField
        val INSTANCE = DiscardingCollector()
    }
}
