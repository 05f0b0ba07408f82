/*
 * Pairs each of three button size presets with a dp size: 30, 44 and 50.
 */
package com.callara.displaysdk.coresdkdisplay.util

enum class SCSButtonSize(val dp: Float) {
    SMALL(30f),
    REGULAR(44f),
    LARGE(50f)
}
