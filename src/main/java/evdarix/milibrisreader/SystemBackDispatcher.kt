package evdarix.milibrisreader

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Once activated (the CMP's web content is gone), back presses no longer go to the web sheet:
 * they close the screen.
 */
class SystemBackDispatcher {
    private var callback: OnBackPressedCallback? = null

    fun activate(activity: ComponentActivity) {
        if (callback != null) return
        val closing = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity.finish()
            }
        }
        callback = closing
        activity.onBackPressedDispatcher.addCallback(activity, closing)
    }
}
