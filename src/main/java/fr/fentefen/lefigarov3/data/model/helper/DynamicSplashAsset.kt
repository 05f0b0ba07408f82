package fr.fentefen.lefigarov3.data.model.helper

import android.webkit.URLUtil

/**
 * An image of a splash screen design: where it is downloaded from, its size, where it sits
 * (a Gravity value), its checksum and whether it is downloaded.
 */
class DynamicSplashAsset(
    val url: String,
    val width: Int,
    val height: Int,
    var isDownloaded: Boolean,
    val gravity: Int,
    val md5: String?
) {
    /** The file the image is saved to in the design's folder. */
    val name: String
        get() = URLUtil.guessFileName(url, null, null)
}
