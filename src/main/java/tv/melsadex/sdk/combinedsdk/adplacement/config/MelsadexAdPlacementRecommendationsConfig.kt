package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

/**
 * Settings of a native recommendations placement: the widget and the article, or an article
 * with an external id ([urlConfig]), or a platform ([platformConfig]), which win in that order.
 */
data class MelsadexAdPlacementRecommendationsConfig @JvmOverloads constructor(
    val articleUrl: Uri,
    val widgetId: String,
    val widgetIndex: Int = 0,
    val obPubImp: String? = null,
    val urlConfig: UrlConfig? = null,
    val platformConfig: MelsadexAdPlacementRecommendationsPlatformConfig? = null,
) {
    /** An article url with the publisher's external id for it. */
    data class UrlConfig(val articleUrl: Uri, val externalId: String?)
}
