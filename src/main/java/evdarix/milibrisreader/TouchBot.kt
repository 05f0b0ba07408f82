package evdarix.milibrisreader

import android.view.MotionEvent

/** Checks a touch on an ad's web view; f answers for the event. */
interface TouchBot {
    fun f(event: MotionEvent): Any?
}
