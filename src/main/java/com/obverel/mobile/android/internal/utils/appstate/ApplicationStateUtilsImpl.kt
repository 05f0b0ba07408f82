/*
 * Turns process-wide lifecycle events into callbacks for registered listeners: ON_START means the
 * app moved to the foreground, and ON_STOP means it moved to the background. The instance monitor
 * guards the listener set, and each notification walks a snapshot, so a callback may add or remove
 * listeners.
 */
package com.obverel.mobile.android.internal.utils.appstate

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

class ApplicationStateUtilsImpl : ApplicationStateUtils {

    /**
     * LinkedHashSet notifies listeners in registration order and ignores duplicate registrations.
     */
    private val listeners = LinkedHashSet<ApplicationStateUtils.Listener>()

    init {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> notifyOnMoveToForeground()
                Lifecycle.Event.ON_STOP -> notifyOnMoveToBackground()
                else -> Unit
            }
        }
        // Lifecycle observers must be added on the main thread, so the registration is posted
        // there from whatever thread constructs this object.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
    }

    private fun notifyOnMoveToBackground() {
        val listenersCopy = LinkedHashSet<ApplicationStateUtils.Listener>()

        synchronized(this) {
            listenersCopy.addAll(listeners)
        }

        for (listener in listenersCopy) {
            listener.onMoveToBackground()
        }
    }

    private fun notifyOnMoveToForeground() {
        val listenersCopy = LinkedHashSet<ApplicationStateUtils.Listener>()
        synchronized(this) {
            listenersCopy.addAll(listeners)
        }
        for (listener in listenersCopy) {
            listener.onMoveToForeground()
        }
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
