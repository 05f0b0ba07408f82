package tv.melsadex.sdk.combinedsdk.adplacement.config

/**
 * Settings of an interstitial recommendations placement: the article, the widget, the
 * publisher's installation key, the optional ids, theme and floor price, and the integration
 * type (set by [withIntegrationType]).
 */
data class MelsadexAdPlacementInterstitialConfig @JvmOverloads constructor(
    val articleUrl: String,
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
) {
    /** The same settings, made through the given integration (for example "admob"). */
    fun withIntegrationType(integrationType: String): MelsadexAdPlacementInterstitialConfig =
        copy(integrationType = integrationType)
}
