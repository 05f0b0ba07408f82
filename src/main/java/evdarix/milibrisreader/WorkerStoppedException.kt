package evdarix.milibrisreader

import java.util.concurrent.CancellationException

/**
 * The work was cancelled because the system asked it to stop, for [reason].
 */
class WorkerStoppedException(@JvmField val reason: Int) : CancellationException("Worker stopped, reason $reason")
