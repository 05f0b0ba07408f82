/*
 * A rectangle of type ICON holding an optional image Uri.
 */
package com.evdarix.onereader.data.product

import android.net.Uri

/**
 * Hands Box null for the icon argument, unlike the other boxes, which pass their own.
 */
data class IconBox(
        override val x: Float,
        override val y: Float,
        override val width: Float,
        override val height: Float,
        override var type: BoxType = BoxType.ICON,
        val iconUri: Uri? = null
): Box(x, y, width, height, type, null)
