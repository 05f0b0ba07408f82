package tv.melsadex.sdk

import android.content.Context

/**
 * Entry point of the in-read video ad SDK: its configuration (application context, app key,
 * test mode) and the factories of in-read and native ad placements. The placements are a stand-in
 * for the ad network: no ad server is reached, so every request ends with no fill.
 */
object MelsadexSDK {
    var applicationContext: Context? = null
        private set
    var appKey: String? = null
        private set
    var testMode: Boolean = false
        private set

    fun getSdkVersion(): String = "5.0.0"

    fun configure(context: Context, appKey: String) {
        this.applicationContext = context.applicationContext
        this.appKey = appKey
    }

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    @JvmOverloads
    fun createInReadPlacement(context: Context, pid: Int, settings: AdPlacementSettings? = null): InReadAdPlacement =
        // No ad server can be reached: the placement answers every request with no fill.
        InReadAdPlacement { _, listener, _ -> listener?.onFailToReceiveAd("No ad to serve") }

    fun createNativePlacement(context: Context, pid: Int, settings: AdPlacementSettings): NativeAdPlacement =
        NativeAdPlacement { _, listener, _ -> listener?.onFailToReceiveAd("No ad to serve") }
}
