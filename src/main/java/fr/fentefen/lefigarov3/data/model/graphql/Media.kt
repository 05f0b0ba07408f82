/*
 * Holds one media entry from the data model: credits, caption, player ids, duration, a slideshow
 * and an image. It can turn that entry into a BodyItem and pick the URL of its main picture.
 */
package fr.fentefen.lefigarov3.data.model.graphql

class Media(
    val type: MediaType?,
    val credit: String?,
    val caption: String?,
    val id: String?,
    val accountId: String?,
    val policyKey: String?,
    val duration: Int = 0,
    val slideShow: List<PhotoItem>?,
    val image: Image?
) {

    /**
     * Returns null when type is null; otherwise the BodyItem type comes from MediaType and the
     * other fields are passed through unchanged.
     */
    fun getBodyItem(): BodyItem? {
        return if (type != null) {
            BodyItem(
                type.getBodyItemType(),
                credit = credit,
                caption = caption,
                id = id,
                slides = slideShow,
                accountId = accountId,
                policyKey = policyKey,
                duration = duration,
                image = image
            )
        } else {
            null
        }
    }

    /**
     * The image's own non-empty URL wins; otherwise the first slide's image URL is used, even if
     * empty; with neither, null.
     */
    fun getMainImageUrl(): String? {
        return if (image?.url.isNullOrEmpty().not()) {
            image?.url
        } else if (!slideShow.isNullOrEmpty()) {
            slideShow[0].image.url
        } else {
            null
        }
    }
}
