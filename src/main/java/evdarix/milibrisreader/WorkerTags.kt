package evdarix.milibrisreader

/**
 * Log tag of the code that runs delegated workers.
 */
object WorkerTags {
    const val TAG = "WM-WorkerWrapper"
}
