package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri
import android.widget.ImageView

/**
 * Settings of a native video placement: its placement id, the article it is shown with and how
 * the media fills its view.
 */
data class MelsadexAdPlacementMediaNativeConfig @JvmOverloads constructor(
    val pid: Int,
    val articleUrl: Uri,
    val mediaScale: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
)
