package evdarix.milibrisreader;

import android.window.OnBackInvokedCallback;

/**
 * Platform back callback that runs the given runnable when back is invoked.
 */
public final class RunnableBackCallback implements OnBackInvokedCallback {
    public final Runnable runnable;
    public final int kind;

    public RunnableBackCallback(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        this.runnable.run();
    }
}
