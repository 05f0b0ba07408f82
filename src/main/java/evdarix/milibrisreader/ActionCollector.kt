package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the values a flow emits: the coroutines library's flow collector.
 */
typealias ActionCollector<T> = FlowCollector<T>
