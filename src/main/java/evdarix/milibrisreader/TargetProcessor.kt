package evdarix.milibrisreader

/**
 * Processes the targets of incoming events; a reset asked for meanwhile runs before the next one.
 */
abstract class TargetProcessor {
    var currentEvent: TargetEvent? = null
    var resetPending = false

    abstract fun reset()

    abstract fun process(id: String, scope: ProcessScope)
}
