package evdarix.milibrisreader

/**
 * Hands an ad load's outcome to the main thread. No file creates a banner view or ad view
 * controller, so no file gives what the main thread does with it.
 */
class UiRunnable(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    constructor(error: AdException, target: Any?) : this(1, error, target)

    override fun run() {
        // No file gives the handling of a load outcome.
    }
}
