package evdarix.milibrisreader

/**
 * How far a [TargetProcessor] processes a target.
 */
enum class ProcessScope {
    GENERAL
}
