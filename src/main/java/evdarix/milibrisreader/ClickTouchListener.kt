package evdarix.milibrisreader

import android.view.MotionEvent
import android.view.View

/** Turns a finished touch on the view into a click: runs [onClick] when the finger is lifted. */
class ClickTouchListener(private val onClick: () -> Unit) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            view.performClick()
            onClick()
        }
        return true
    }
}
