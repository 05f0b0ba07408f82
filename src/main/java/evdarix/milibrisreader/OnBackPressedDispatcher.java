/*
 * Sends each back press to the most recently added enabled callback, or to a fallback Runnable
 * when no callback is enabled. addCallback binds a callback to a lifecycle and sets its
 * enabled-change hook to updateEnabledCallbacks. That method recomputes whether any callback is
 * enabled. On API 33 and later, it registers or unregisters the platform callback when that answer
 * changes. The platform callback is built in the constructor from actions that hold this
 * dispatcher. On API 34 it also receives back-gesture start and progress. When inProgressCallback
 * is set, onBackPressed and onBackCancelled use it instead of searching, and both clear it.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class OnBackPressedDispatcher {
    public final Runnable fallbackOnBackPressed;
    public final CallbackDeque callbacks = new CallbackDeque();

    public PendingRequest inProgressCallback;
    /**
     * Must be set before registration can happen; while it is null,
     * updateBackInvokedCallbackRegistration does nothing.
     */
    public OnBackInvokedDispatcher invokedDispatcher;

    public OnBackInvokedCallback onBackInvokedCallback;

    /**
     * Tracks whether the platform callback is currently registered, so register and unregister
     * each run once per change.
     */
    public boolean backInvokedCallbackRegistered;

    /**
     * Result of the last recompute, used to detect when the any-enabled answer changes.
     */
    public boolean hasEnabledCallbacks;

    public OnBackPressedDispatcher(Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 33 the platform callback stays null, so platform registration is always
        // skipped.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedCallback callback;
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BackEventAction startedAction = new BackEventAction(this, 0);
                BackEventAction progressedAction = new BackEventAction(this, 1);
                BackInvokedAction invokedAction = new BackInvokedAction(this, 0);
                BackInvokedAction cancelledAction = new BackInvokedAction(this, 1);
                callback = Api34BackCallbacks.INSTANCE.createOnBackAnimationCallback(startedAction, progressedAction, invokedAction, cancelledAction);
            } else {
                BackInvokedAction invokedAction = new BackInvokedAction(this, 2);
                callback = Api33BackCallbacks.INSTANCE.createOnBackInvokedCallback(invokedAction);
            }
            this.onBackInvokedCallback = callback;
        }
    }

    public final void addCallback(LifecycleOwner lifecycleOwner, PendingRequest pendingRequest) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // A callback offered to a destroyed lifecycle is ignored entirely.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // The binding is stored among the callback's cancellables before the enabled state is
        // recomputed.
        pendingRequest.cancellables.add(new LifecycleCallbackBinding(this, lifecycle, pendingRequest));
        updateEnabledCallbacks();
        // The hook is set after the first recompute, so later enabled changes on this callback
        // rerun updateEnabledCallbacks.
        pendingRequest.enabledChangedCallback = new MethodReferenceAction(0, this, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 3);
    }

    public final void onBackCancelled() {
        PendingRequest pendingRequest = this.inProgressCallback;
        if (pendingRequest == null) {
            List list = this.callbacks;
            // Searches backwards so the last-added enabled callback wins. For [A on, B off, C on]
            // the result is C; for [A on, B off] it is A.
            ListIterator listIterator = list.listIterator(list.size());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    pendingRequest = null;
                    break;
                } else {
                    pendingRequest = (PendingRequest) listIterator.previous();
                    if (pendingRequest.enabled) {
                        break;
                    }
                }
            }
        }
        // Cleared in every case, so the next event searches the deque again unless something sets
        // it anew.
        this.inProgressCallback = null;
        if (pendingRequest != null) {
            // Unlike onBackPressed, a cancel with no enabled callback has no fallback and does
            // nothing.
            pendingRequest.handleOnBackCancelled();
        }
    }

    public final void onBackPressed() {
        PendingRequest pendingRequest = this.inProgressCallback;
        if (pendingRequest == null) {
            CallbackDeque deque = this.callbacks;
            ListIterator listIterator = deque.listIterator(deque.getSize());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    pendingRequest = null;
                    break;
                } else {
                    pendingRequest = (PendingRequest) listIterator.previous();
                    if (pendingRequest.enabled) {
                        break;
                    }
                }
            }
        }
        this.inProgressCallback = null;
        if (pendingRequest != null) {
            pendingRequest.handleOnBackPressed();
        } else {
            // Runs only when no callback in the deque is enabled and none was in progress.
            this.fallbackOnBackPressed.run();
        }
    }

    public final void updateBackInvokedCallbackRegistration(boolean shouldRegister) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.invokedDispatcher;
        OnBackInvokedCallback onBackInvokedCallback = this.onBackInvokedCallback;
        if (onBackInvokedDispatcher == null || onBackInvokedCallback == null) {
            return;
        }
        Api33BackCallbacks callbacks = Api33BackCallbacks.INSTANCE;
        // Registers only when going from unregistered to wanted, and unregisters only the reverse
        // way; repeat calls with the same value return without touching the platform.
        if (shouldRegister && !this.backInvokedCallbackRegistered) {
            callbacks.registerOnBackInvokedCallback(onBackInvokedDispatcher, 0, onBackInvokedCallback);
            this.backInvokedCallbackRegistered = true;
        } else {
            if (shouldRegister || !this.backInvokedCallbackRegistered) {
                return;
            }
            callbacks.unregisterOnBackInvokedCallback(onBackInvokedDispatcher, onBackInvokedCallback);
            this.backInvokedCallbackRegistered = false;
        }
    }

    public final void updateEnabledCallbacks() {
        boolean hadEnabledCallbacks = this.hasEnabledCallbacks;
        CallbackDeque deque = this.callbacks;
        boolean anyEnabled = false;
        // An empty deque leaves anyEnabled false; otherwise the loop stops at the first enabled
        // callback.
        if (deque == null || !deque.isEmpty()) {
            Iterator it = deque.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((PendingRequest) it.next()).enabled) {
                        anyEnabled = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = anyEnabled;
        // The platform registration changes only when the answer flips, and only on API 33 and
        // later.
        if (anyEnabled != hadEnabledCallbacks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            updateBackInvokedCallbackRegistration(anyEnabled);
        }
    }
}
