package tv.melsadex.sdk

/**
 * Listener of a native video ad request: the ad, its failure or error, and its clicks and
 * impressions, which listeners may leave to these defaults.
 */
interface NativeAdListener {
    fun adOpportunityTrackerView(view: AdOpportunityTrackerView)

    fun onAdReceived(nativeAd: NativeAd)

    fun onFailToReceiveAd(message: String?)

    fun onAdError(errorCode: Int, message: String?)

    fun onAdClicked() = Unit

    fun onAdImpression() = Unit
}
