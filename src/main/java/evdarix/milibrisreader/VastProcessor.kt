/*
 * Turns VAST ad descriptions into playable ads. For each ad it takes the inline XML or fetches it
 * through urlFetcher, parses it with vastParser, picks one media file from the first creative
 * using bitrate, network level and device profile, or frame area as a fallback, and merges the
 * VAST tracking, viewability, click and skip data into a copy of the ad. Both function fields are
 * built once in init and shared by every call. Ads are handled one after another and in input
 * order. A fetch or parse failure drops only that ad, while cancellation ends the whole call.
 */
package evdarix.milibrisreader

import java.util.Collections
import java.util.Objects
import kotlin.coroutines.cancellation.CancellationException

/**
 * This class parses VAST xml String and created a list of VASTAD
 */
class VastProcessor(javascriptInterfaceValue: String) {
    /**
     * Called with the VAST text and the OMID listener; its result's getAd() gives null when the
     * VAST holds no ad.
     */
    val vastParser: (String, OmidEventListener?) -> VastResult
    /**
     * Suspends while loading the VAST text at the given URL; only used when the ad has no inline
     * XML.
     */
    val urlFetcher: suspend (String) -> String

    init {
        vastParser = HttpFetcher(javascriptInterfaceValue, 1)
        urlFetcher = SuspendLambdaDispatcher(2, null)
    }

    /**
     * VastAd.vastXml holds VAST xml content; when it is blank, the VAST is fetched from VastAd.vastUrl.
     *
     * Ads with neither are kept unchanged. Ads whose VAST yields a usable media file are
     * completed with its data; the others are logged and dropped.
     *
     * @param vastAds the ads to process
     * @param omidListener passed to the VAST parser
     * @return the processed ads
     */
    suspend fun processVastAds(
        vastAds: List<VastAd>,
        omidListener: OmidEventListener?
    ): List<VastAd> {
        // Collects kept ads in input order; dropped ads are only logged.
        val parsedVastAd = mutableListOf<VastAd>()
        vastAds.forEach { vastAd: VastAd ->
            val vastUrl = vastAd.vastUrl
            val vastXmlContent = vastAd.vastXml
            if (vastUrl != null && !BlankCheckUtils.isBlank(vastUrl)
                || vastXmlContent != null && !BlankCheckUtils.isBlank(vastXmlContent)
            ) {
                var vastXml = ""
                var exception: Exception? = null
                val loadedVast: AdVast? = try {
                    // Inline XML takes priority, so a URL is fetched only when the XML is null or
                    // blank; the outer check then guarantees the URL is non-blank, which makes the
                    // !! below hold.
                    if (vastXmlContent != null && !BlankCheckUtils.isBlank(vastXmlContent)) {
                        vastXml = vastXmlContent
                    } else {
                        vastXml = urlFetcher.invoke(vastAd.vastUrl!!)
                    }
                    vastParser.invoke(vastXml, omidListener).getAd()
                } catch (e: Exception) {
                    // Cancellation is rethrown so the calling coroutine stops, while any other
                    // error is kept only for the log message.
                    if (e is CancellationException) throw e
                    exception = e
                    null
                }
                if (loadedVast != null) {
                    var suitableMediaFile: MediaFile? = null
                    val creative = loadedVast.creatives.firstOrNull()

                    if (creative != null) {
                        // sorted in place, the list is backed by the creative's array
                        val videoFiles: MutableList<MediaFile> =
                            creative.mediaFiles.asList() as MutableList<MediaFile>

                        // The resulting order comes from MediaFile's own ordering, reversed; the
                        // selection loops below rely on that list order.
                        Collections.sort(videoFiles)

                        Collections.reverse(videoFiles)

                        val performance = NetworkPerformanceController.current().level
                        // Network levels 0 to 3 count as compatible; any other level uses the
                        // device-based bitrate cap.
                        val isNetworkPerformanceCompatible = performance == 1
                                || performance == 2 || performance == 3 || performance == 0
                        if (isNetworkPerformanceCompatible) {
                            // Scans indices from the last down to 1 and takes the first file with
                            // a known bitrate, meaning not -1, that is also supported.
                            for (i in videoFiles.size - 1 downTo 1) {
                                if (videoFiles[i].bitrate != -1f && videoFiles[i].isSupported()) {
                                    suitableMediaFile = videoFiles[i]
                                    break
                                }
                            }
                        } else {
                            // the bitrate cap depends on the device profile
                            val maxSuitableBitrate =
                                if (DeviceProfile.isHighEnd) 5000 else 1500
                            // Each eligible file replaces the previous pick until one is at or
                            // under the cap. For example, with eligible bitrates 8000, 3000 and
                            // 1200 and a cap of 1500, the loop stops at 1200; with a cap of 5000,
                            // it stops at 3000. If none qualify, the last eligible file wins.
                            for (i in videoFiles.indices) {
                                if (videoFiles[i].bitrate != -1f && videoFiles[i].isSupported()) {
                                    suitableMediaFile = videoFiles[i]
                                    if (suitableMediaFile.bitrate <= maxSuitableBitrate) {
                                        break
                                    }
                                }
                            }
                        }
                        // On a compatible network the smallest supported area wins; otherwise the
                        // largest does, and -1 means no score yet. For example, with 1280x720
                        // (921600) and 640x360 (230400), a compatible network picks 640x360.
                        if (suitableMediaFile == null) {
                            // no file found by bitrate: choose by height * width
                            var currentScore = -1f
                            for (i in videoFiles.indices) {
                                if (videoFiles[i].isSupported()) {
                                    val averageScore =
                                        videoFiles[i].height * videoFiles[i].width
                                    if (isNetworkPerformanceCompatible
                                        && (averageScore < currentScore
                                                || currentScore == -1f)
                                    ) {
                                        suitableMediaFile = videoFiles[i]
                                        currentScore = averageScore
                                    } else if (!isNetworkPerformanceCompatible
                                        && (averageScore > currentScore || currentScore == -1f)
                                    ) {
                                        suitableMediaFile = videoFiles[i]
                                        currentScore = averageScore
                                    }
                                }
                            }
                        }
                    }
                    val mediaUrl = suitableMediaFile?.url
                    // The ad is kept only when a creative, a media file and its URL are all
                    // present; otherwise it is logged and dropped.
                    if (creative != null && suitableMediaFile != null && mediaUrl != null) {
                        var skipOffset = vastAd.skipOffset
                        var skipMode = vastAd.skipMode
                        // skip mode 2 takes the skip offset from the creative
                        if (skipMode == 2) {
                            val offsetText = creative.skipOffset
                            if (offsetText != null) {
                                // The creative's skip text is classed as a time (1), a percentage
                                // (2), or neither (3), and empty text counts as neither.
                                val offsetType = if (offsetText.isNotEmpty()) {
                                    val timeOffset = try {
                                        val parsed = OffsetParser.parseTime(offsetText)
                                        // Only compared against -1, to decide whether the text
                                        // reads as a time.
                                        if (parsed != -1) (parsed.toLong() / 100.0).toInt() else -1
                                    } catch (e: NumberFormatException) {
                                        -1
                                    }
                                    if (timeOffset != -1) {
                                        1
                                    } else if (OffsetParser.parsePercentage(offsetText) != -1) {
                                        2
                                    } else {
                                        3
                                    }
                                } else {
                                    3
                                }
                                // A time offset is stored negated and a percentage as is; for
                                // example, a parsed time of 5000 gives -5000 and a percentage of
                                // 25 gives 25. Anything unparsable gives null.
                                skipOffset = when (OrdinalUtils.ordinalOf(offsetType)) {
                                    0 -> {
                                        val time = OffsetParser.parseTime(offsetText)
                                        if (time > -1) time * -1 else null
                                    }
                                    1 -> {
                                        val percentage = OffsetParser.parsePercentage(offsetText)
                                        if (percentage > -1) percentage else null
                                    }
                                    else -> null
                                }
                            } else {
                                skipOffset = null
                            }
                            // Mode 0 is used when the creative yielded an offset and mode 1 when
                            // it did not; modes other than 2 keep the ad's own offset and mode.
                            skipMode = if (skipOffset != null) 0 else 1
                        }
                        // Null lists count as empty; an empty combined list is stored as null in
                        // the copy.
                        val clickTrackingUrls = (vastAd.clickTrackingUrls ?: emptyList()) +
                                (creative.clickTrackingUrls ?: emptyList())
                        val viewabilityEvents = ArrayList<ViewabilityEvent>()
                        for (event in loadedVast.viewabilityEvents) {
                            // Only VIEWABLE events are kept, each with the fixed values 2000L and
                            // 0.5. Events missing a name or url are skipped, so the requireNonNull
                            // calls below cannot throw.
                            if (event.name != null && event.url != null
                                && ViewabilityEventType.VIEWABLE == ViewabilityEventType.fromName(event.name)) {
                                viewabilityEvents.add(
                                    ViewabilityEvent(
                                        Objects.requireNonNull(event.name),
                                        Objects.requireNonNull(event.url),
                                        2000L,
                                        0.5
                                    )
                                )
                            }
                        }
                        val trackingEvents = ArrayList<TrackingEvent>()
                        // Tracking events come from the first creative, the same list position the
                        // media file was chosen from; each is flagged when its name is in the
                        // non-repeatable set.
                        val firstCreative = loadedVast.creatives.firstOrNull()
                        if (firstCreative != null) {
                            for (event in firstCreative.trackingEvents.asSequence()
                                .filter { it.name != null && it.url != null }) {
                                trackingEvents.add(
                                    TrackingEvent(
                                        Objects.requireNonNull(event.name),
                                        Objects.requireNonNull(event.url),
                                        TrackingEventNames.nonRepeatable.contains(event.name)
                                    )
                                )
                            }
                        }
                        val verifications = loadedVast.verifications
                        // The ad's own list values come first, with VAST values appended. For
                        // click URL, media size and duration, the ad's value wins and the VAST
                        // value fills in only when it is null. The XML actually parsed, whether
                        // inline or fetched, is stored back.
                        val updatedVastAd = vastAd.copy(
                            impressionUrls = (vastAd.impressionUrls ?: emptyList()) + loadedVast.impressionUrls,
                            clickTrackingUrls = if (clickTrackingUrls.isEmpty()) null else clickTrackingUrls,
                            clickUrl = vastAd.clickUrl ?: creative.clickUrl,
                            viewabilityEvents = (vastAd.viewabilityEvents ?: emptyList()) + viewabilityEvents,
                            trackingEvents = (vastAd.trackingEvents ?: emptyList()) + trackingEvents,
                            mediaWidth = vastAd.mediaWidth ?: suitableMediaFile.width.toInt(),
                            mediaHeight = vastAd.mediaHeight ?: suitableMediaFile.height.toInt(),
                            skipOffset = skipOffset,
                            mediaUrl = mediaUrl,
                            vastXml = vastXml,
                            verifications = if (verifications.isEmpty()) null else verifications,
                            errorUrls = (vastAd.errorUrls ?: emptyList()) + loadedVast.errorUrls,
                            duration = vastAd.duration ?: creative.duration,
                            skipMode = skipMode
                        )
                        parsedVastAd.add(updatedVastAd)
                    } else {
                        AdLogger.shared.e(
                            "SASVastProcessorImpl",
                            "Could not find a valid media url in received VAST"
                        )
                    }
                } else {
                    // An exception message is preferred; the fixed text covers a parse that
                    // succeeded but returned no ad.
                    val errorTxt = exception?.message ?: "received VAST contains no ad"
                    AdLogger.shared.e("SASVastProcessorImpl", errorTxt)
                }
            } else {
                // Ads with neither a usable URL nor inline XML pass through unchanged.
                parsedVastAd.add(vastAd)
            }
        }
        return parsedVastAd
    }
}
