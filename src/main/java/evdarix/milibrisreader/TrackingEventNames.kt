package evdarix.milibrisreader

/**
 * VAST tracking events that are called once per ad, unlike pause, mute and the like.
 */
object TrackingEventNames {
    @JvmField
    val nonRepeatable: Set<String> = setOf(
        "creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip", "closeLinear",
    )
}
