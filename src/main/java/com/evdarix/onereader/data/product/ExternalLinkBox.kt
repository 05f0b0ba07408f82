/*
 * Describes a rectangular region tied to a URL string, with type defaulting to LINK and icon to
 * null.
 */
package com.evdarix.onereader.data.product

data class ExternalLinkBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.LINK,
    override var icon: IconBox? = null,
    val url: String,
): Box(x, y, width, height, type, icon)
