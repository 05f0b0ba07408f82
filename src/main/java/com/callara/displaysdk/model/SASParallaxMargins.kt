package com.callara.displaysdk.model

/**
 * Top and bottom margins, in pixels, of the area a parallax banner's creative may show through;
 * handed to ad adapters under the "parallaxMargins" key.
 */
data class SASParallaxMargins(
    var top: Int = 0,
    var bottom: Int = 0,
)
