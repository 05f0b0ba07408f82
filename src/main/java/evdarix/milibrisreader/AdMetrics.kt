package evdarix.milibrisreader

/** Timing of a video ad: the clock it reads and when playback was asked to start. */
class AdMetrics(@JvmField val clock: () -> Any?) {
    @JvmField var playbackStart: Long? = null
}
