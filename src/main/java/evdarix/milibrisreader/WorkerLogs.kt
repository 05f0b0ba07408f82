package evdarix.milibrisreader

/**
 * Log tag of the worker wrapper.
 */
object WorkerLogs {
    const val TAG = "WM-WorkerWrapper"
}
