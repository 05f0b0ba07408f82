/*
 * A rectangle of type INTERNAL_LINK that points at a page number.
 */
package com.evdarix.onereader.data.product

/**
 * The page is stored as given, with no range check here, so zero or negative values pass through.
 */
data class InternalLinkBox(
        override val x: Float,
        override val y: Float,
        override val width: Float,
        override val height: Float,
        override var type: BoxType = BoxType.INTERNAL_LINK,
        override var icon: IconBox? = null,
        val page: Int
): Box(x, y, width, height, type, icon)
