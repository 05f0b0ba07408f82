package evdarix.milibrisreader

/**
 * An ad that may carry VAST (inline XML or a URL); VastProcessor completes it from the parsed VAST.
 */
data class VastAd(
    val vastUrl: String? = null,
    val vastXml: String? = null,
    val impressionUrls: List<String>? = null,
    val clickTrackingUrls: List<String>? = null,
    val clickUrl: String? = null,
    val viewabilityEvents: List<ViewabilityEvent>? = null,
    val trackingEvents: List<TrackingEvent>? = null,
    val mediaWidth: Int? = null,
    val mediaHeight: Int? = null,
    val skipOffset: Int? = null,
    val skipMode: Int = 0,
    val mediaUrl: String? = null,
    val verifications: List<Any>? = null,
    val errorUrls: List<String>? = null,
    val duration: Long? = null,
)
