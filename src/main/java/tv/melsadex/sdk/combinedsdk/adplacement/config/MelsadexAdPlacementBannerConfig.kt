package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

/**
 * Settings of a banner recommendations placement: the article it is shown with, the widget, the
 * publisher's installation key and the optional ids, theme, floor price and integration type.
 */
data class MelsadexAdPlacementBannerConfig @JvmOverloads constructor(
    val articleUrl: Uri,
    val widgetId: String,
    val installationKey: String,
    val widgetIndex: Int = 0,
    val userId: String? = null,
    val darkMode: Boolean = false,
    val extId: String? = null,
    val extSecondaryId: String? = null,
    val obPubImp: String? = null,
    val floorPrice: Int? = null,
    val integrationType: String? = null,
)
