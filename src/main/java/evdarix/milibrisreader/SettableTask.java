package evdarix.milibrisreader;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task completed from outside: p sets its result, r its exception and s cancels it.
 */
public final class SettableTask extends PendingTask {
    private final TaskCompletionSource<Object> source;
    private final CancellationTokenSource cancellation;

    public SettableTask() {
        this(new CancellationTokenSource());
    }

    private SettableTask(CancellationTokenSource cancellation) {
        this(cancellation, new TaskCompletionSource<>(cancellation.getToken()));
    }

    private SettableTask(CancellationTokenSource cancellation, TaskCompletionSource<Object> source) {
        super(source.getTask());
        this.source = source;
        this.cancellation = cancellation;
    }

    public void p(Object result) {
        source.setResult(result);
    }

    public void r(Exception exception) {
        source.setException(exception);
    }

    public void s() {
        cancellation.cancel();
    }
}
