/*
 * Exposes a background view and a video frame, and receives periodic playback progress ticks.
 */
package com.callara.displaysdk.uicomponent.videolayer

import android.view.View
import android.widget.FrameLayout

interface SASVideoLayersController {

    val backgroundView: View
    val videoFrameLayout: FrameLayout
    fun onProgressMonitorTick(progressPeriod: Long)
}
