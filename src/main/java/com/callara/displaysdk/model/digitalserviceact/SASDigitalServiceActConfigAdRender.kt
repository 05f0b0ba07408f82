package com.callara.displaysdk.model.digitalserviceact

/**
 * Whether the advertiser renders the DSA transparency information in the ad (IAB "adrender").
 */
enum class SASDigitalServiceActConfigAdRender(val value: Int) {
    WILL_NOT_RENDER(0),
    WILL_RENDER(1);

    companion object {
        @JvmStatic
        fun adRenderFromValue(value: Int): SASDigitalServiceActConfigAdRender =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown adrender value $value")
    }
}
