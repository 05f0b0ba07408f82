package com.callara.displaysdk.util.extension

import android.os.Build
import android.view.View
import android.view.WindowInsets

/**
 * Extension function for the View class. Retrieves all 4 inset sizes for each edge of the window..
 */
internal fun View.getInsets(): IntArray {
    // rootWindowInsets is null while the view is detached, so all four insets are 0; order is
    // left, top, right, bottom.
    rootWindowInsets?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Ignoring visibility keeps bar sizes while bars are hidden, like the stable insets
            // used below API 30.
            val insets = it.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            return intArrayOf(insets.left, insets.top, insets.right, insets.bottom)
        } else {
            @Suppress("DEPRECATION")
            return intArrayOf(it.stableInsetLeft, it.stableInsetTop, it.stableInsetRight, it.stableInsetBottom)
        }
    }
    return IntArray(4)
}

/**
 * Calculate the local position of this view relative to another (AdView parent layer).
 * @param otherView the view to use as a reference for the position.
 *
 * @return an array of ints. In the following order:
 * x: x position of the app
 * y: y position of the app
 * width: width of the app
 * height: height of the app
 */
internal fun View.getRectRelativeToOtherView(otherView: View): IntArray {
    val bannerRect = IntArray(4)
    val appLocation = IntArray(2)
    this.getLocationInWindow(appLocation)
    val parentLocation = IntArray(2)
    otherView.getLocationInWindow(parentLocation)

    // Both are window coordinates: this at (10, 150), other at (0, 120) gives (10, 30).
    bannerRect[0] = appLocation[0] - parentLocation[0]
    bannerRect[1] = appLocation[1] - parentLocation[1]
    bannerRect[2] = this.width
    bannerRect[3] = this.height

    return bannerRect
}

/**
 * Extension function for View class. Calculate the local position of this view relative to the top left corner of
 * the window.
 * The top value of the rect is compensated by the given top padding.
 * @param topPadding the padding at the top of the view.
 * @return an array of ints. In the following order:
 * x: x position of the app
 * y: y position of the app
 * width: width of the app
 * height: height of the app
 */
internal fun View.getRectRelativeToVisibleRect(topPadding: Int): IntArray {
    val bannerRect = IntArray(4)
    val appLocation = IntArray(2)
    this.getLocationInWindow(appLocation)

    bannerRect[0] = appLocation[0]
    // A view at window y 100 with topPadding 24 gets y 76.
    bannerRect[1] = appLocation[1] - topPadding  // compensate start position for screen padding
    bannerRect[2] = this.width
    bannerRect[3] = this.height

    return bannerRect
}
