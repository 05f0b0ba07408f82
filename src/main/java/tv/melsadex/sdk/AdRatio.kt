package tv.melsadex.sdk

/**
 * The aspect ratio of an ad's creative, width to height; gives the height an ad takes at a given
 * width.
 */
data class AdRatio(val width: Int, val height: Int) {
    /** The height at viewWidth that keeps the ratio; 0 when the ratio has no width. */
    fun calculateHeight(viewWidth: Int): Int {
        if (width <= 0) {
            return 0
        }
        return (viewWidth.toLong() * height / width).toInt()
    }
}
