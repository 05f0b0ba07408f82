package tv.melsadex.sdk

import android.widget.ImageView

/**
 * Settings of an ad placement: how media fill their view and extra key-values (filled in by the
 * mediation adapters).
 */
class AdPlacementSettings @JvmOverloads constructor(
    val mediaScale: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    val extras: MutableMap<String, String> = HashMap(),
)
