package fr.fentefen.lefigarov3.data.model.helper

/**
 * A splash screen design of a period, with its day and night versions; originalJson is the
 * configuration it was read from, to see when it changes.
 */
class DynamicSplashProcessed(
    val originalJson: String,
    val id: String,
    val startDate: Long,
    val endDate: Long,
    val day: DynamicSplashScheme,
    val night: DynamicSplashScheme
) {
    /** The period runs and every image of both versions is downloaded. */
    fun isReadyToPresent(): Boolean {
        val now = System.currentTimeMillis()
        return now in startDate until endDate && (day.assets + night.assets).all { it.isDownloaded }
    }
}
