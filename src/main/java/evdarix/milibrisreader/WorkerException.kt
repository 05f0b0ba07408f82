package evdarix.milibrisreader

/**
 * Thrown by a worker to end its work with the given [result].
 */
class WorkerException(@JvmField val result: Result) : Exception()
