package evdarix.milibrisreader

/**
 * A step a controller runs on the main thread, by [kind]. No file creates a loading or video ad
 * controller, so no file gives the step.
 */
class ControllerCallback(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        // No file gives the step.
    }
}
