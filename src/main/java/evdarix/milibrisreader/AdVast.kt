package evdarix.milibrisreader

/**
 * One ad parsed from a VAST document: its creatives, tracking URLs and verification scripts.
 */
class AdVast(
    @JvmField val creatives: List<Creative>,
    @JvmField val impressionUrls: List<String>,
    @JvmField val errorUrls: List<String>,
    @JvmField val viewabilityEvents: List<Event>,
    @JvmField val verifications: List<Any>,
) {
    /** A linear creative: its media files, click and tracking data and skip offset. */
    class Creative(
        @JvmField val mediaFiles: Array<MediaFile>,
        @JvmField val trackingEvents: List<Event>,
        @JvmField val clickUrl: String?,
        @JvmField val clickTrackingUrls: List<String>?,
        @JvmField val skipOffset: String?,
        @JvmField val duration: Long?,
    )

    /** A named tracking event and the URL to call for it. */
    class Event(@JvmField val name: String?, @JvmField val url: String?)
}
