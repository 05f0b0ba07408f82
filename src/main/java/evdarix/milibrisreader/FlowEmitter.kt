package evdarix.milibrisreader

/** The collector a flow builder's block emits to. */
typealias FlowEmitter = kotlinx.coroutines.flow.FlowCollector<Any?>
