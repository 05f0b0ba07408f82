/*
 * Turns a main-media response into a Media. getMediaType returns the first MediaType whose type
 * string equals the response type, or UNDEFINED when none does. getMedia uses that result both to
 * pick the image and to decide whether any Media is built.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.Media
import fr.fentefen.lefigarov3.data.model.graphql.MediaType
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem
import evdarix.milibrisreader.ku6

class MainMediaResponse(
        @ku6("__typename") val type: String,
        var image: Image?,
        var credit: String?,
        val caption: String?,
        val slides: List<PhotoItem>?,
        val id: String?,
        val accountId: String?,
        val policyKey: String?,
        val thumbnail: ThumbnailResponse?,
        private val duration: Int = 0) {

    /**
     * Changes credit and image on this object. A thumbnail replaces both, then a non-empty
     * linkImage URL replaces the image for VIDEO_FENBELIX. Returns null for an UNDEFINED type.
     */
    fun getMedia(linkImage: Image?): Media? {
        // The thumbnail is applied first so that, for VIDEO_FENBELIX, a usable linkImage still
        // wins over the thumbnail's image.
        thumbnail?.let {
            credit = it.credit
            image = it.image
        }
        val mediaType = getMediaType()
        if (mediaType == MediaType.VIDEO_FENBELIX && linkImage?.url?.isNotEmpty() == true) {
            image = linkImage
        }
        // Media receives the credit and image as they stand after any replacement, not the values
        // parsed from the response.
        if (mediaType != MediaType.UNDEFINED) {
            return Media(mediaType,
                    credit,
                    caption,
                    id,
                    accountId,
                    policyKey,
                    duration,
                    slides,
                    image)
        }
        return null
    }

    fun getMediaType(): MediaType {
        for (mediaType in MediaType.values()) {
            if (mediaType.type == type) {
                return mediaType
            }
        }
        return MediaType.UNDEFINED
    }
}
