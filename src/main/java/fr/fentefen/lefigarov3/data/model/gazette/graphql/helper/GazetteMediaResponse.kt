/*
 * Turns one raw media entry of a slide into a GazetteMedia and a slide type. getMedia picks a
 * playable video and an image URL through the private getters. getType matches __typename against
 * GazetteSlideType, then drops to UNDEFINED when the matched kind lacks the content it needs. Both
 * getters recompute on every call.
 */
package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper

import android.text.TextUtils
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteMedia
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType

class GazetteMediaResponse (
    private val __typename: String,
    private val credit: String?,
    private val caption: String?,
    private val assets: List<GazetteVideoResponse>?,
    private val sound: Boolean = true,
    private val loop: Boolean = false,
    private val thumbnail: GazetteImageResponse?,
    private val image: GazetteImageResponse?,
    private val sourceCode: String?
) {

    private val imageUrl: String?
        get() = image?.url.let { it }?: thumbnail?.url

    /**
     * Prefers an asset typed HLS with a non-empty URL, else one typed MP4; the loops never stop
     * early, so the last match wins, and [MP4 a, HLS b, HLS c] yields c. Returns null when assets
     * is null or nothing matches.
     */
    private val video: GazetteVideoResponse?
        get() {
            assets?.let {
                // try HLS first
                var selectedResponse: GazetteVideoResponse? = null
                it.forEach { videoResponse ->
                    if (!TextUtils.isEmpty(videoResponse.url) && videoResponse.type == "HLS") {
                        selectedResponse = videoResponse
                    }
                }
                // fallback to MP4 if no HLS is found
                if(selectedResponse == null){
                    it.forEach { videoResponse ->
                        if (!TextUtils.isEmpty(videoResponse.url) && videoResponse.type == "MP4") {
                            selectedResponse = videoResponse
                        }
                    }

                }

                return selectedResponse
            }
            return null
        }

    fun getMedia(): GazetteMedia {
        // Read once so the URL and the format come from the same selected asset.
        val video = video
        return GazetteMedia(
            videoUrl = video?.url,
            videoFormat = video?.type,
            imageUrl = this.imageUrl,
            loop = loop,
            sound = sound,
            htmlCode = sourceCode,
            credit = credit,
            caption = caption
        )
    }

    fun getType(): GazetteSlideType {
        var type = GazetteSlideType.UNDEFINED
        for (typeLoop in GazetteSlideType.values()) {
            if (typeLoop.type == __typename) {
                type = typeLoop
                break
            }
        }
        // A PHOTO with neither an image nor a thumbnail URL, a VIDEO without a usable asset, or an
        // HTML slide without source code is reported as UNDEFINED; POLL passes unchecked.
        when (type) {
            GazetteSlideType.PHOTO -> if (TextUtils.isEmpty(imageUrl)) {
                type = GazetteSlideType.UNDEFINED
            }
            GazetteSlideType.VIDEO -> if (video == null) {
                type = GazetteSlideType.UNDEFINED
            }
            GazetteSlideType.HTML -> if (TextUtils.isEmpty(sourceCode)) {
                type = GazetteSlideType.UNDEFINED
            }
            GazetteSlideType.POLL -> {}
            GazetteSlideType.UNDEFINED -> {}
            else -> {}
        }
        return type
    }
}
