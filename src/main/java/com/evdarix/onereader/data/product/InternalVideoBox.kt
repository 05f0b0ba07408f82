/*
 * A rectangle of type VIDEO whose video location is a required Uri.
 */
package com.evdarix.onereader.data.product

import android.net.Uri

/**
 * Unlike the Uri in IconBox, videoUri is non-null, so every instance names a video.
 */
data class InternalVideoBox(
        override val x: Float,
        override val y: Float,
        override val width: Float,
        override val height: Float,
        override var type: BoxType = BoxType.VIDEO,
        override var icon: IconBox? = null,
        val videoUri: Uri
): Box(x, y, width, height, type,icon)
