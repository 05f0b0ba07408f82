package tv.melsadex.sdk.combinedsdk.adplacement.config

/**
 * Recommendations asked for a platform rather than an article: its bundle url or portal url
 * (or a content url), the language and the optional sub-section.
 */
data class MelsadexAdPlacementRecommendationsPlatformConfig @JvmOverloads constructor(
    val bundleUrl: String?,
    val portalUrl: String?,
    val lang: String,
    val psub: String? = null,
    val contentUrl: String? = null,
)
