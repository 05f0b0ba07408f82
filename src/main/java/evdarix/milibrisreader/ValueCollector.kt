package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/** Receives the values a flow emits, suspending the flow while it handles each one. */
interface ValueCollector : FlowCollector<Any?>
