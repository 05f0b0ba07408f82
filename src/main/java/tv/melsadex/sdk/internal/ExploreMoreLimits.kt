package tv.melsadex.sdk.internal

/** How often Explore More may show: the seconds between two shows and the most shows. */
interface ExploreMoreLimits {
    fun getMinIntervalSeconds(): Long
    fun getMaxShows(): Int
}
