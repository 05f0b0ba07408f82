package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Kinds of the main media of an article; type is the media's typename.
 */
enum class MediaType(val type: String, val isVideo: Boolean) {
    PHOTO("Photo", false),
    SLIDE_SHOW("SlideShow", false),
    VIDEO_FENBELIX("Video", true),
    YOUTUBE("YoutubeVideo", true),
    DAILYMOTION("DailymotionVideo", true),
    UNDEFINED("", false);

    /** The body part showing a media of this kind. */
    fun getBodyItemType(): BodyItemType = when (this) {
        PHOTO -> BodyItemType.PHOTO
        SLIDE_SHOW -> BodyItemType.SLIDE_SHOW
        VIDEO_FENBELIX -> BodyItemType.VIDEO_FENBELIX
        YOUTUBE -> BodyItemType.YOUTUBE
        DAILYMOTION -> BodyItemType.DAILYMOTION
        UNDEFINED -> BodyItemType.UNDEFINED
    }
}
