package evdarix.milibrisreader;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/** The platform's back callbacks of Android 13 (API 33): back presses only. */
public final class Api33BackCallbacks {
    public static final Api33BackCallbacks INSTANCE = new Api33BackCallbacks();

    private Api33BackCallbacks() {
    }

    /** A platform callback running the action on each back press. */
    public OnBackInvokedCallback createOnBackInvokedCallback(ActionInvoker onBackInvoked) {
        return onBackInvoked::invoke;
    }

    public void registerOnBackInvokedCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public void unregisterOnBackInvokedCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
