/*
 * Describes a rectangular column region whose type defaults to COLUMN and which holds no target
 * beyond its bounds.
 */
package com.evdarix.onereader.data.product

data class ColumnBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.COLUMN,
    override var icon: IconBox? = null,
): Box(x, y, width, height, type, null)
