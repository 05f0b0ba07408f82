/*
 * Reports when the app process moves between foreground and background, and passes each change to
 * registered listeners. A process-wide lifecycle observer is attached through the main looper. Its
 * start and stop callbacks copy the listener set under the instance lock, then call each listener
 * outside that lock. Adding and removing listeners use the same lock.
 */
package com.obverel.mobile.android.internal.utils

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

internal class ApplicationStateUtilsImpl : ApplicationStateUtils {

    /**
     * Guarded by the instance monitor; as a set, registering one listener twice keeps a single
     * entry.
     */
    private val listeners = mutableSetOf<ApplicationStateUtils.Listener>()

    init {
        val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onMoveToBackground() {
                notifyOnMoveToBackground()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onMoveToForeground() {
                notifyOnMoveToForeground()
            }
        }

        // The observer must be registered on the main thread
        Handler(Looper.getMainLooper()).post {
            // This runs in a posted task after construction, so process transitions that happen
            // before it executes are not reported.
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun notifyOnMoveToBackground() {
        // Listeners are copied under the lock and called after it is released, so a listener can
        // add or remove listeners from inside its callback.
        val listenersCopy = synchronized(this) {
            mutableSetOf<ApplicationStateUtils.Listener>().apply {
                addAll(listeners)
            }
        }

        listenersCopy.forEach { it.onMoveToBackground() }
    }

    private fun notifyOnMoveToForeground() {
        val listenersCopy = synchronized(this) {
            mutableSetOf<ApplicationStateUtils.Listener>().apply {
                addAll(listeners)
            }
        }

        listenersCopy.forEach { it.onMoveToForeground() }
    }

    override fun addListeners(listener: ApplicationStateUtils.Listener) {
        synchronized(this) {
            listeners.add(listener)
        }
    }

    override fun removeListeners(listener: ApplicationStateUtils.Listener) {
        synchronized(this) {
            listeners.remove(listener)
        }
    }
}
