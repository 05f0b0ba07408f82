package com.callara.displaysdk.uicomponent.soundindicatoricon

import android.view.View

/**
 * UI component telling that a muted-by-default video plays with sound: an icon that can be shown,
 * hidden and animated while the video plays.
 */
interface SASSoundIndicatorIcon {
    /** View to add to the ad layout. */
    val view: View

    fun showIcon()

    fun hideIcon()

    /** Animates the icon, while the video plays. */
    fun startAnimation()

    /** Stops the animation, when the video pauses or ends. */
    fun stopAnimation()
}
