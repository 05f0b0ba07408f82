package com.callara.displaysdk.coresdkdisplay.util

import android.content.res.Configuration
import android.os.Build
import android.view.RoundedCorner
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

object SCSUiUtil {

    enum class Position {
        TOP,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM,
        BOTTOM_RIGHT,
        FULLSCREEN
    }

    @JvmStatic
    @JvmOverloads
    fun setOnApplyWindowInsetsListener(
        view: View,
        position: Position,
        shouldApplyInsets: (() -> Boolean) = { true }
    ) {
        // shouldApplyInsets is re-read on every insets dispatch; both branches return the insets
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (shouldApplyInsets()) {
                updatePaddingForCutoutNavBarAndSystemBars(v, insets, position)
                insets
            } else {
                // Clears all four paddings, including any the view had before insets arrived.
                v.setPadding(0, 0, 0, 0)
                insets
            }
        }
    }

    @JvmStatic
    fun updatePaddingForCutoutNavBarAndSystemBars(
        view: View,
        insets: WindowInsetsCompat,
        position: Position
    ) {
        val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val system = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val configuration = view.context.resources.configuration
        // The display rotation is relative to the device's natural orientation, so the current
        // orientation is read from the configuration.
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // In landscape the rounded corner radius is applied to the left and right padding,
        // otherwise to the top and bottom padding
        val (roundedCornerLeftRight, roundedCornerTopBottom) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only the bottom-right corner radius is read and reused for both opposite edges;
            // missing insets or corner give 0.
            val corner = view.rootWindowInsets?.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)
            if (isLandscape) Pair(corner?.radius ?: 0, 0) else Pair(0, corner?.radius ?: 0)
        } else {
            Pair(0, 0)
        }

        // Calculate left padding
        val paddingLeft = max(
            // When in landscape add navigation bar left padding to cutout
            displayCutout.left + (if (isLandscape) system.left else 0),
            roundedCornerLeftRight,
        )
        // Calculate top padding
        val paddingTop = max(
            // When in landscape add system bar top padding to cutout
            displayCutout.top + (if (isLandscape) system.top else 0),
            roundedCornerTopBottom
        )
        // Calculate right padding
        val paddingRight = max(
            // When in landscape add navigation on right padding to cutout
            displayCutout.right + (if (isLandscape) system.right else 0),
            roundedCornerLeftRight
        )
        // Calculate bottom padding
        val paddingBottom = max(
            // Bottom system bar padding is always added
            displayCutout.bottom + system.bottom,
            roundedCornerTopBottom
        )

        // Each position replaces only some edges; the rest keep the view's current padding.
        // Portrait example: cutout bottom 0, bar bottom 48, radius 30 gives paddingBottom max(48,
        // 30) = 48.
        when (position) {
            Position.TOP_LEFT -> view.setPadding(
                paddingLeft,
                paddingTop,
                view.paddingRight,
                view.paddingBottom
            )
            Position.TOP -> view.setPadding(
                view.paddingLeft,
                paddingTop,
                view.paddingRight,
                view.paddingBottom
            )

            Position.TOP_RIGHT -> view.setPadding(
                view.paddingLeft,
                paddingTop,
                paddingRight,
                view.paddingBottom
            )
            // BOTTOM also pads left and right, covering side cutouts and landscape bars.
            Position.BOTTOM -> view.setPadding(
                paddingLeft,
                view.paddingTop,
                paddingRight,
                paddingBottom
            )
            Position.BOTTOM_RIGHT -> view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                paddingRight,
                paddingBottom
            )
            Position.FULLSCREEN -> view.setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }
    }
}
