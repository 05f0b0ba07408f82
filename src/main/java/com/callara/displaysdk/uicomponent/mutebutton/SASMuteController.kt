package com.callara.displaysdk.uicomponent.mutebutton

import android.view.View
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

/**
 * UI component mute button.
 */
interface SASMuteController {
    /**
     * Indicator of the mute status. If false, audio is enable.
     */
    var isMuted: Boolean

    /**
     * View need to display the mute UI component. This view is implemented by the current class
     */
    val view: View
    /**
     * Function called each time the user clicks on the mute/unmute button. Provide the next isMuted
     * state based on the current isMuted value.
     *
     * When the current state value is true, the muteControllerListener is
     * notified with the argument false as its next isMuted value.
     */
    var muteControllerListener: (((Boolean) -> Unit))?

    fun setMuteButtonSize(size: SCSButtonSize)

    /**
     * These set the visibility of the whole view; which of the mute or unmute icons shows is
     * driven by isMuted.
     */
    fun showMuteIcon()
    fun hideMuteIcon()
}
