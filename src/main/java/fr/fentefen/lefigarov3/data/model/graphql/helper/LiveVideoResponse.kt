package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.MediaType

class LiveVideoResponse(val headline: String?,
                        val status: String?,
                        val mainMedia: MainMediaResponse?) {

    /**
     * Returns a profile only for a published item with a non-empty headline and a VIDEO_FENBELIX
     * media with a non-empty id; otherwise returns null.
     */
    fun getLinkProfile(): LinkProfile? {
        val title = headline
        // Parsed as (length ?: 0) > 0, so a null headline fails.
        if (title?.length ?: 0 > 0 && status == PROPER_STATUS) {
            mainMedia?.let { media ->
                val mediaType = media.getMediaType()
                if (mediaType == MediaType.VIDEO_FENBELIX) {
                    media.id?.let { videoID ->
                        if (videoID.isNotEmpty()) {
                            val url: String? = media.thumbnail?.image?.url
                            return LinkProfile(title!!, "", null, url, videoID)
                        }
                    }
                }
            }

        }
        return null
    }

    companion object {
        private const val PROPER_STATUS = "published"
    }
}
