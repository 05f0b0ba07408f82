package fr.fentefen.lefigarov3.data.model.gazette.graphql

/**
 * The media of a gazette slide: its video (address and format), picture, embed code, credit and
 * caption, and whether the video loops and plays with sound.
 */
class GazetteMedia(
    val videoUrl: String?,
    videoFormat: String?,
    val imageUrl: String?,
    loop: Boolean,
    sound: Boolean,
    htmlCode: String?,
    val credit: String?,
    val caption: String?
) {
    /** The video's format ("HLS" or "MP4"). */
    val videoType: String? = videoFormat

    val isLoop: Boolean = loop

    val isSound: Boolean = sound

    /** The HTML of an embed slide. */
    val sourceCode: String? = htmlCode
}
