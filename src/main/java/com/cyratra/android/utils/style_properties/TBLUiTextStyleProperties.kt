/*
 * Holds optional text styling for one named UI element: typeface, font size, light and dark
 * colors, line count, line spacing and start margin. As a data class it compares and copies by all
 * constructor values, and its companion exposes two factories to Java as static methods.
 */
package com.cyratra.android.utils.style_properties

import android.graphics.Typeface

import kotlin.jvm.JvmStatic

data class TBLUiTextStyleProperties(
    override var name: TBLUiElementName,
    // TYPEFACE
    val typeface: Typeface?,
    // FONT_SIZE
    val fontSize: Float?,
    // FONT LIGHT COLOR
    val fontLightColor: Int? = null,
    // FONT DARK COLOR
    val fontDarkColor: Int? = null,
    // LINES
    var lines: Int? = null,
    // AMOUNT OF SPACE BETWEEN LINES
    var amountOfSpaceBetweenLines: Float? = null,
    // ALIGNMENT
    var marginStart: Int? = null
): TBLUiStyleProperties() {

    companion object {

        /**
         * Like the branding factory below, this ignores its arguments and returns null, so callers
         * must handle a null result.
         */
        @JvmStatic
        fun createStylePropertiesForTitle(layoutName: String, typeface: Typeface): TBLUiTextStyleProperties? {
            return null
        }

        @JvmStatic
        fun createStylePropertiesForBranding(typeface: Typeface): TBLUiTextStyleProperties? {
            return null
        }
    }

    override fun toString(): String {
        return "TBLUiStyleProperties(" +
                "typeface=$typeface, " +
                "fontSize=$fontSize, " +
                "fontLightColor=$fontLightColor, " +
                "fontDarkColor=$fontDarkColor" +
                " lines=$lines, " +
                "amountOfSpaceBetweenLines=$amountOfSpaceBetweenLines)"
    }
}
