package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the values a flow emits, one [emit] call per value.
 */
interface Collector : FlowCollector<Any?>
