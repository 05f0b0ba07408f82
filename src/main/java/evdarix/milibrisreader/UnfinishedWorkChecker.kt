package evdarix.milibrisreader

/**
 * Log tag and retry cap of the check for work left unfinished by a previous process.
 */
object UnfinishedWorkChecker {
    const val TAG = "WM-UnfinishedWorkListener"

    /** Longest wait between two checks: one hour. */
    const val MAX_RETRY_DELAY = 3_600_000L
}
