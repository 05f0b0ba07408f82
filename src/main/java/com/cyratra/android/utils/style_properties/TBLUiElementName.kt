package com.cyratra.android.utils.style_properties

/**
 * The elements of a recommendation widget whose style the host app can set.
 */
enum class TBLUiElementName {
    TITLE,
    BRANDING
}
