package evdarix.milibrisreader;

import com.google.android.gms.tasks.CancellationTokenSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared by two racing tasks: the first success or failure completes the handle; when both are
 * cancelled the second cancels the handle's token.
 */
public final class RaceCompletionListener implements CompletionListener {
    public final CallbackHandle handle;
    public final AtomicBoolean finished;
    public final CancellationTokenSource cancellation;

    public RaceCompletionListener(CallbackHandle handle, AtomicBoolean finished, CancellationTokenSource cancellation) {
        this.handle = handle;
        this.finished = finished;
        this.cancellation = cancellation;
    }

    @Override
    public final void onComplete(TaskHandle task) {
        if (task.isSuccessful()) {
            this.handle.complete(task.getResult());
        } else if (task.getException() != null) {
            this.handle.fail(task.getException());
        } else if (this.finished.getAndSet(true)) {
            this.cancellation.cancel();
        }
    }
}
