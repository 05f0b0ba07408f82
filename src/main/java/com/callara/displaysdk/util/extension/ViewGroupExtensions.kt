package com.callara.displaysdk.util.extension

import android.view.ViewGroup

/**
 * Extension to ViewGroup class.
 * Sets the size of the width and/or height of the current View layout params.
 * @param width the desired width for the view (skipped if null)
 * @param height the desired height for the view (skipped if null)
 */
internal fun ViewGroup.setLayerSize(width: Int? = null, height: Int? = null) {
    // Needs existing layout params; reassigning them makes the view request a new layout.
    this.layoutParams = this.layoutParams.apply {
        width?.let { this.width = it }
        height?.let { this.height = it }
    }
}
