package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The result of work that finishes later: it ends once, with a value, an exception or a
 * cancellation. Listeners added before or after the end run once it has ended, on the executor
 * given with them.
 */
public class AsyncResult {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean cancelled;
    private Object result;
    private Exception exception;

    /** Told when the result has ended, however it ended. */
    public interface CompleteListener {
        void onComplete(AsyncResult result);
    }

    public interface SuccessListener {
        void onSuccess(Object value);
    }

    public interface FailureListener {
        void onFailure(Exception exception);
    }

    /** Turns an ended result into the value of the next one; throwing fails the next one. */
    public interface Continuation {
        Object then(AsyncResult previous) throws Exception;
    }

    public static AsyncResult forResult(Object value) {
        AsyncResult asyncResult = new AsyncResult();
        asyncResult.setResult(value);
        return asyncResult;
    }

    public boolean setResult(Object value) {
        return end(value, null, false);
    }

    public boolean setException(Exception e) {
        return end(null, e, false);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return end(null, null, true);
    }

    private boolean end(Object value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            cancelled = cancel;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !cancelled && exception == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    private void whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    public AsyncResult addListener(Executor executor, CompleteListener listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    public AsyncResult addSuccessListener(SuccessListener listener) {
        whenComplete(Runnable::run, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }

    public AsyncResult addFailureListener(FailureListener listener) {
        whenComplete(Runnable::run, () -> {
            if (getException() != null) {
                listener.onFailure(getException());
            }
        });
        return this;
    }

    /** A result ended by the continuation once this one has ended. */
    public AsyncResult continueWith(Executor executor, Continuation continuation) {
        AsyncResult next = new AsyncResult();
        whenComplete(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
