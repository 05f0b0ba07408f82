/*
 * A Box whose type defaults to SLIDESHOW, adding an image list, title and description, and passing
 * its geometry, type and icon on to Box.
 */
package com.evdarix.onereader.data.product

data class SlideShowBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.SLIDESHOW,
    override var icon: IconBox? = null,
    val imageList: List<SlideShowImage>,
    val title: String?,
    val description: String?
) : Box(x = x, y = y, width = width, height = height, type = type, icon = icon)
