package tv.melsadex.sdk.internal

/**
 * Sends the banner page the size and density of its view, once and then at a fixed interval.
 */
interface BannerScriptSender {
    fun setViewData(width: Int, height: Int, offset: Int, density: Int)

    fun startReporting(intervalMillis: Int)
}
