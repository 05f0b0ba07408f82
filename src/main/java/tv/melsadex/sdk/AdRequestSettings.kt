package tv.melsadex.sdk

/**
 * What an ad request sends with it: the page the ad is shown on, whether the validation tool is
 * on, extra key-values (filled in by the mediation adapters) and the key of the publisher
 * listener registered for it (-1 for none).
 */
class AdRequestSettings @JvmOverloads constructor(
    val pageUrl: String,
    val validationModeEnabled: Boolean = false,
    val extras: MutableMap<String, String> = HashMap(),
    val listenerKey: Int = -1,
)
