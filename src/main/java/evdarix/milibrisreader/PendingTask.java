package evdarix.milibrisreader;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** An asynchronous operation run as a Play services {@link Task}, seen through {@link TaskHandle}. */
public class PendingTask extends evdarix.milibrisreader.Task {
    public final Task<Object> delegate;

    public PendingTask(Task<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isComplete() {
        return delegate.isComplete();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    @Override
    public Object getResult() {
        return delegate.getResult();
    }

    @Override
    public Exception getException() {
        return delegate.getException();
    }

    @Override
    @SuppressWarnings("unchecked")
    public PendingTask addOnCompleteListener(Executor executor, Object listener) {
        delegate.addOnCompleteListener(executor, (OnCompleteListener<Object>) listener);
        return this;
    }

    @Override
    public PendingTask addFailureListener(Executor executor, Object listener) {
        delegate.addOnFailureListener(executor, (OnFailureListener) listener);
        return this;
    }

    @Override
    public PendingTask addCancelListener(Executor executor, Object listener) {
        delegate.addOnCanceledListener(executor, (OnCanceledListener) listener);
        return this;
    }

    /** Tells the listener of the result on the main thread once this task has succeeded. */
    public PendingTask addListener(SuccessListener listener) {
        delegate.addOnSuccessListener(listener::onSuccess);
        return this;
    }

    /** A task completing with what the continuation returns once this one has completed. */
    public PendingTask continueWith(Executor executor, TaskContinuation continuation) {
        return new PendingTask(delegate.continueWith(executor, task -> continuation.then(new PendingTask(task))));
    }

    /** A task completing as the task the continuation returns once this one has completed. */
    public PendingTask continueWithTask(Executor executor, TaskContinuation continuation) {
        return new PendingTask(delegate.continueWithTask(executor, task -> ((PendingTask) continuation.then(new PendingTask(task))).delegate));
    }
}
