package evdarix.milibrisreader

/**
 * One state value emitted by a combined state flow; [StateEntries.EMPTY] stands for no value.
 */
data class StateEntry(val key: String?, val value: Any?)
