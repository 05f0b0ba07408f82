package evdarix.milibrisreader

/**
 * Turns the 1-based offset kinds (1 time, 2 percentage, 3 none) into 0-based ordinals.
 */
object OrdinalUtils {
    fun ordinalOf(kind: Int): Int = kind - 1
}
