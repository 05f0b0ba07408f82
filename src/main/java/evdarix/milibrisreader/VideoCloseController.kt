package evdarix.milibrisreader

import android.view.View

/** The close button of a video ad, shown once its delay has passed; tells its listener on click. */
interface VideoCloseController {
    var listener: Any?
    val button: View
    val closeButton: View
        get() = button
}
