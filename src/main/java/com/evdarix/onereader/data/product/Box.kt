/*
 * Position, size, mutable type and optional icon shared by the box subclasses.
 */
package com.evdarix.onereader.data.product

sealed class Box (
    open val x: Float,
    open val y: Float,
    open val width: Float,
    open val height: Float,
    open var type: BoxType,
    open var icon: IconBox?
)
