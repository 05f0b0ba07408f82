package com.callara.displaysdk.uicomponent.fullscreenbutton

import android.view.View

/**
 * UI component fullscreen button.
 */
interface SASFullscreenController {
    /**
     * Indicator of the fullscreen mode.
     */
    var isFullscreen: Boolean
    /**
     * Receives the requested next fullscreen state, which is the opposite of isFullscreen at click
     * time.
     */
    var fullscreenControllerListener: ((Boolean) -> (Unit))?

    /**
     * View need to display the fullscreen UI component. This view is implemented by the current
     * class.
     */
    val fullscreenButtonView: View
}
