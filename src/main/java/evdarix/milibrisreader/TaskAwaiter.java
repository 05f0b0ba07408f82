/*
 * Offers two ways to wait for a task. await blocks the calling thread for up to 4 seconds on a
 * latch that a completion continuation releases, then turns the task's final state into a result
 * or an exception. awaitTask returns at once for a completed task, and otherwise suspends a Kotlin
 * coroutine until a completion listener resumes it. sneakyThrow lets awaitTask rethrow checked
 * exceptions unchanged from a method that declares none.
 */
package evdarix.milibrisreader;

import java.util.concurrent.CancellationException;

public abstract class TaskAwaiter {
    public static final SubscriptionUpdateParams CANCELLED_HANDLER = new SubscriptionUpdateParams(18);

    /** Waits for the task, even on the main thread, for at most 4 seconds. */
    public static Object await(PendingTask task) throws InterruptedException, java.util.concurrent.TimeoutException {
        // The latch count of 1 is released by the single completion continuation.
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        // Runnable::run executes the continuation on whatever thread completes the task, so no
        // other executor is needed to release the latch.
        task.delegate.continueWith(Runnable::run, done -> {
            latch.countDown();
            return null;
        });
        // The boolean returned by await is ignored. A timeout is detected afterwards, when the
        // task is still not complete and the checks below fall through to TimeoutException.
        latch.await(4, java.util.concurrent.TimeUnit.SECONDS);
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        // A completed task that neither succeeded nor was cancelled has failed, and its exception
        // is wrapped in an IllegalStateException.
        if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        }
        throw new java.util.concurrent.TimeoutException();
    }

    public static final Object awaitTask(final TaskHandle task, final ContinuationRef continuation) {
        try {
            // The exception is checked before cancellation, so a completed task that carries an
            // exception throws it even if it was also cancelled.
            if (task.isComplete()) {
                final Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (!task.isCanceled()) {
                    return task.getResult();
                }
                throw new CancellationException("Task " + task + " was cancelled normally.");
            } else {
                // The continuation is intercepted so that resuming goes through the coroutine's
                // dispatcher.
                ContinuationHolder continuationHolder = new ContinuationHolder(1, kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted((kotlin.coroutines.Continuation<Object>) continuation));
                continuationHolder.initCancellability();
                // The direct executor runs the adapter on the completing thread. The adapter then
                // resumes the holder with the task's outcome.
                task.addOnCompleteListener(com.google.common.util.concurrent.MoreExecutors.directExecutor(), new CallbackAdapter(continuationHolder, 24));
                // The returned value comes from the holder, which owns the continuation from here
                // on.
                return continuationHolder.getResult();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged, because sneakyThrow throws it
            // instead of wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
