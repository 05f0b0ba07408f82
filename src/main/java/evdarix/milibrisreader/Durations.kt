package evdarix.milibrisreader

/**
 * Compares durations given as raw Duration values.
 */
object Durations {
    fun compare(first: Long, second: Long): Int = first.compareTo(second)
}
