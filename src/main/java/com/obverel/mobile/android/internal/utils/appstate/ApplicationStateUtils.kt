package com.obverel.mobile.android.internal.utils.appstate

/**
 * Tells listeners when the app moves to the background or back to the foreground.
 */
interface ApplicationStateUtils {

    interface Listener {
        fun onMoveToBackground()
        fun onMoveToForeground()
    }

    fun addListeners(listener: Listener)
    fun removeListeners(listener: Listener)
}
