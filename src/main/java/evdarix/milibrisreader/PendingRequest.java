package evdarix.milibrisreader;

import androidx.activity.BackEventCompat;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A back-press handler registered with an {@link OnBackPressedDispatcher}. Only enabled handlers
 * receive back events; the newest enabled one wins.
 */
public abstract class PendingRequest {
    public boolean enabled;
    public final CopyOnWriteArrayList cancellables = new CopyOnWriteArrayList();
    public VoidCallback2 enabledChangedCallback;

    public PendingRequest(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        VoidCallback2 callback = this.enabledChangedCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public abstract void handleOnBackPressed();

    /** Called when a back gesture starts on this handler; a hook. */
    public void handleOnBackStarted(BackEventCompat backEvent) {
    }

    /** Called as a back gesture on this handler moves; a hook. */
    public void handleOnBackProgressed(BackEventCompat backEvent) {
    }

    /** Called when a back gesture that had started on this handler is cancelled; a hook. */
    public void handleOnBackCancelled() {
    }

    public final void onCancelled() {
        handleOnBackCancelled();
    }

    /** Ends this handler after a failure: it is disabled and taken off every dispatcher. */
    public void fail(int code, Exception error) {
        setEnabled(false);
        for (Object cancellable : new ArrayList(this.cancellables)) {
            ((CancellableCall) cancellable).cancel();
        }
    }
}
