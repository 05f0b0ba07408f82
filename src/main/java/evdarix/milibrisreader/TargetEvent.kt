package evdarix.milibrisreader

/**
 * An event aimed at a [target], which a [TargetProcessor] processes by its id.
 */
class TargetEvent(val target: Target) {
    /** The target of the event. */
    class Target(val id: String)
}
