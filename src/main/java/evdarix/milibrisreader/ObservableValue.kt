package evdarix.milibrisreader

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A value the reader's view models publish and screens collect: each collector gets the latest
 * value first, then every later one. Setting and posting work from any thread.
 */
class ObservableValue private constructor(
    private val values: MutableSharedFlow<Any?>
) : Flow<Any?> by values {

    constructor() : this(MutableSharedFlow(1, 64, BufferOverflow.DROP_OLDEST))

    /** The latest value, or null before the first one. */
    val value: Any?
        get() = values.replayCache.lastOrNull()

    fun set(value: Any?) {
        values.tryEmit(value)
    }

    fun post(value: Any?) {
        values.tryEmit(value)
    }
}
