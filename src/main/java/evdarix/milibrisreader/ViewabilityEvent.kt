package evdarix.milibrisreader

/**
 * A viewability tracking URL, called once the ad was [minRatio] visible for [durationMillis].
 */
data class ViewabilityEvent(
    val name: String,
    val url: String,
    val durationMillis: Long,
    val minRatio: Double,
)
