/*
 * Runs a Callable and routes its outcome into a CombinedResultFuture: compute calls the callable,
 * then set or setException clears the future's task reference and completes the future. The
 * completion state is read from that same future, so isDone reflects the future rather than this
 * task.
 */
package evdarix.milibrisreader;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A task that runs a {@link Callable} and hands its outcome to a {@link CombinedResultFuture}.
 */
public final class CallableFutureTask<V> extends InterruptibleTaskBase<V> {
  public final Executor executor;
  public final Callable<V> callable;

  public final CombinedResultFuture owner;
  public final CombinedResultFuture future;

  public CallableFutureTask(
      final CombinedResultFuture future, Callable<V> callable, Executor executor) {
    this.owner = future;
    this.future = future;
    this.executor = Objects.requireNonNull(executor);
    this.callable = callable;
  }

  @Override
  public final V compute() throws Exception {
    return callable.call();
  }

  @Override
  public final String pendingToString() {
    return callable.toString();
  }

  @Override
  public final boolean isDone() {
    return future.isDone();
  }

  @Override
  public final void set(V result) {
    // The task reference is cleared before completing, so the future no longer points at this
    // finished task.
    future.task = null;
    owner.complete(result);
  }

  @Override
  public final void setException(Throwable t) {
    CombinedResultFuture future = this.future;
    future.task = null;
    // An ExecutionException is unwrapped so the future fails with its cause, a
    // CancellationException becomes a cancel(false), and any other throwable fails the future
    // directly.
    if (t instanceof ExecutionException) {
      future.fail(((ExecutionException) t).getCause());
    } else if (t instanceof CancellationException) {
      future.cancel(false);
    } else {
      future.fail(t);
    }
  }
}
