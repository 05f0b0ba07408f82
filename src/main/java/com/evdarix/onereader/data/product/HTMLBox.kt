/*
 * A rectangle of type HTML that also carries a zip file path and an HTML file name.
 */
package com.evdarix.onereader.data.product

/**
 * Type defaults to HTML and icon to none; both are var, so they can change after construction.
 */
data class HTMLBox(
        override val x: Float,
        override val y: Float,
        override val width: Float,
        override val height: Float,
        override var type: BoxType = BoxType.HTML,
        override var icon: IconBox? = null,
        val htmlZipFilePath: String,
        val htmlFileName: String
): Box(x, y, width, height, type,icon)
