package evdarix.milibrisreader

/**
 * Clock that stamps events and fetched settings with the current wall-clock time.
 */
class TimeSource {
    /** A moment in time, in milliseconds since the epoch. */
    class Time(val ms: Long)

    companion object {
        @JvmStatic
        fun currentTime(): Time = Time(System.currentTimeMillis())
    }
}
