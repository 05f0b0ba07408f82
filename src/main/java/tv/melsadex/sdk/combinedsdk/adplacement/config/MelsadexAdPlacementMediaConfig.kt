package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

/**
 * Settings of an in-read video placement: its placement id, the article it is shown with and
 * whether the validation tool is on.
 */
data class MelsadexAdPlacementMediaConfig @JvmOverloads constructor(
    val pid: Int,
    val articleUrl: Uri,
    val enableValidationTool: Boolean = false,
)
