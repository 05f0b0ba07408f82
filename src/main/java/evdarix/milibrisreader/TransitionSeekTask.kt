package evdarix.milibrisreader

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g

/**
 * Attaches a transition seek listener on a fragment manager's transition effect (the fragment
 * library's own step, from a version newer than the one the build uses).
 */
class TransitionSeekTask(
    val holder: SerializableBox,
    val receiver: Any?,
    val arg: Any?,
    val extra: Any?
) : BaseLambda(0), VoidCallback2 {
    override fun invoke(): Any? {
        val container = arg as ViewGroup
        val fm = receiver as g
        // Level 2 is Log.VERBOSE, so these messages only appear when verbose fragment
        // logging is on.
        if (FragmentManager.isLoggingEnabled(2)) Log.v("FragmentManager", "Attempting to create TransitionSeekController")
        // The result is kept on fm itself; a null result means no controller exists and
        // the listener is never created.
        fm.q = fm.f.i(container, extra)
        if (fm.q == null) {
            if (FragmentManager.isLoggingEnabled(2)) Log.v("FragmentManager", "TransitionSeekController was not created.")
            // fm.r is set only on the null path and the holder box is left untouched, so
            // callers reading the box must expect it to keep its previous value.
            fm.r = true
            return Unit
        }
        holder.value = TransitionSeekListener(fm, extra, container)
        if (FragmentManager.isLoggingEnabled(2)) Log.v("FragmentManager", "Started executing operations from "+fm.d+" to "+fm.e)
        return Unit
    }
}
