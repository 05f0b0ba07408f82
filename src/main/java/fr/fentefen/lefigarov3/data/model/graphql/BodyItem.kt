/*
 * Models one block of an article body, such as a paragraph, photo, slide show, list or embed, as a
 * flat set of optional fields that each block type fills in as it needs. Beyond holding data, it
 * gathers its photos into a shared gallery list while skipping repeated image URLs, and it answers
 * two string checks used for display.
 */
package fr.fentefen.lefigarov3.data.model.graphql

open class BodyItem(

        var type: BodyItemType = BodyItemType.UNDEFINED,

        var fileDisplayType: FileDisplayType? = null,

        var text: String? = null,

        var level: Int = 0,

        val remainingToReadPercent: Int = 0,

        val charsBefore: Int = 0,

        var title: String? = null,

        var url: String? = null,

        var link: Link? = null,

        var id: String? = null,

        var caption: String? = null,

        val slides: List<PhotoItem>? = null,

        val list: List<String>? = null,

        val listType: String? = null,

        val accountId: String? = null,

        val policyKey: String? = null,

        val duration: Int = 0,

        var credit: String? = null,

        val sourceCode: String? = null,

        val provider: String? = null,

        var image: Image? = null,

        val showHeaderInSummary: Boolean = false,

        val broadcastAudiences: List<BroadcastAudience>? = null,

        val personalDetails: Map<String, String>? = null



){

        /**
         * Appends this block's photos to mediaImages and records each added URL in addedUrls, so
         * the caller must pass the same addedUrls for every block to remove repeats across the
         * whole body.
         */
        fun addAllMediaImages(
            mediaImages: ArrayList<PhotoItem>,
            addedUrls: ArrayList<String>
        ) {

                if (type == BodyItemType.PHOTO || type == BodyItemType.SLIDE_SHOW) {

                        // A non-empty slides list takes priority over the single image; only when
                        // it is null or empty is image wrapped in a PhotoItem built from this
                        // block's caption and credit.
                        if (!slides.isNullOrEmpty()) {
                                for (photoItem in slides) {
                                        // A slide is skipped when its URL is empty or already
                                        // recorded. For example, slide URLs "a", "a", "" with an
                                        // empty addedUrls add just the first slide.
                                        photoItem.image.url.takeUnless { it.isEmpty()
                                                || addedUrls.contains(photoItem.image.url) }?.let {
                                                mediaImages.add(photoItem)
                                                addedUrls.add(photoItem.image.url)
                                        }
                                }
                        } else {
                                if (image?.url?.takeUnless { it.isNullOrEmpty() } != null
                                        && !addedUrls.contains(image!!.url)) {
                                        mediaImages.add(
                                                PhotoItem(
                                                        caption,
                                                        credit,
                                                        null,
                                                        image!!
                                                )
                                        )

                                        addedUrls.add(image!!.url)
                                }
                        }
                }
        }

/**
 * Exact, case-sensitive match, so a null or differently cased listType counts as unordered.
 */
fun isListOrdered(): Boolean {
        return listType == "ORDERED"
}

/**
 * Only these three exact provider values return true, and a null provider returns false.
 */
fun shouldShowButtonInWebview(): Boolean {
        return provider == "datawrapper" || provider == "figdata" || provider == "figdataoembed"
}
}
