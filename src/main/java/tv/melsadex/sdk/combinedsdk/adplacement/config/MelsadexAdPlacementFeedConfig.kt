package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

/**
 * Settings of a feed recommendations placement: the article, the widget, the publisher's
 * installation key, the optional ids, theme, floor price and integration type, and whether test
 * recommendations are shown.
 */
data class MelsadexAdPlacementFeedConfig @JvmOverloads constructor(
    val articleUrl: Uri,
    val widgetId: String,
    val installationKey: String,
    val widgetIndex: Int = 0,
    val userId: String? = null,
    val darkMode: Boolean = false,
    val extId: String? = null,
    val extSecondaryId: String? = null,
    val obPubImpl: String? = null,
    val floorPrice: Int? = null,
    val integrationType: String? = null,
    val testDisplay: Boolean = false,
)
