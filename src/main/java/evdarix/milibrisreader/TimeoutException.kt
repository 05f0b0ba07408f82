package evdarix.milibrisreader

import java.util.concurrent.CancellationException

/**
 * A flow or coroutine ran past its time limit.
 */
class TimeoutException(message: String, @JvmField val coroutine: Any?) : CancellationException(message)
