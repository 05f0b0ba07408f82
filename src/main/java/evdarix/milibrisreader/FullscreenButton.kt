package evdarix.milibrisreader

import android.view.View

/** The button that switches a video ad to full screen; tells its listener when pressed. */
interface FullscreenButton {
    val fullscreenButtonView: View

    fun setFullscreenControllerListener(listener: Any?)
}
