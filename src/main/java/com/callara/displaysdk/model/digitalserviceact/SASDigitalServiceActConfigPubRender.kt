package com.callara.displaysdk.model.digitalserviceact

/**
 * Whether the publisher renders the DSA transparency information itself (IAB "pubrender").
 */
enum class SASDigitalServiceActConfigPubRender(val value: Int) {
    CANNOT_RENDER(0),
    COULD_RENDER(1),
    WILL_RENDER(2);

    companion object {
        @JvmStatic
        fun pubRenderFromValue(value: Int): SASDigitalServiceActConfigPubRender =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown pubrender value $value")
    }
}
