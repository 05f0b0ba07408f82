/*
 * Static helpers for the platform's back-gesture API. They look up a view's back dispatcher, wrap
 * a Runnable as a callback, and register or unregister that callback; the last two cast their
 * untyped arguments, so other types throw ClassCastException.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokeCompat {

    public static OnBackInvokedDispatcher findBackInvokeDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback wrapCallback(Runnable runnable) {
        Objects.requireNonNull(runnable);
        return new RunnableBackCallback(runnable, 3);
    }

    /**
     * Registers at priority 1000000, far above the default priority of 0.
     */
    public static void registerCallback(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) obj2);
    }

    public static void unregisterCallback(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj2);
    }
}
