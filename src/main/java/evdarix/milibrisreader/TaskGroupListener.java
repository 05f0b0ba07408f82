/*
 * Merges the outcomes of numTasks tasks into one SettableTask. Each success, failure or cancel
 * callback bumps its counter under lock and then checks whether every task has reported. When all
 * have, a recorded failure outranks a cancellation, which outranks plain success, and each outcome
 * settles the task through a different method.
 */
package evdarix.milibrisreader;

import java.util.concurrent.ExecutionException;

public final class TaskGroupListener implements SuccessListener, FailureListener2, CanceledListener {
    public final SettableTask task;
    public final int numTasks;
    public final Object lock;
    public int successCount;
    public int failureCount;
    public int cancelCount;
    public Exception exception;
    public boolean canceled;

    public TaskGroupListener(int numTasks, SettableTask task) {
        this.lock = new Object();
        this.numTasks = numTasks;
        this.task = task;
    }

    /**
     * Callers must hold lock, since this reads and compares the counters without synchronizing.
     */
    public final void checkForCompletion() {
        // Fires at most once, on the callback that brings the sum to numTasks; for example, 3
        // tasks reporting success, failure, then cancel settle on the third, and the failure wins.
        if (this.successCount + this.failureCount + this.cancelCount == this.numTasks) {
            Exception exc = this.exception;
            SettableTask task = this.task;
            if (exc != null) {
                int failed = this.failureCount;
                int total = this.numTasks;
                // Exact size of the message: 2 failed of 10 gives 2 + (1 + 8) + 24 = 35, the
                // length of '2 out of 10 underlying tasks failed'.
                int capacity = String.valueOf(total).length() + (String.valueOf(failed).length() + 8) + 24;
                String message = new StringBuilder(capacity).append(failed).append(" out of ").append(total)
                        .append(" underlying tasks failed").toString();
                task.r(new ExecutionException(message, this.exception));
            } else if (this.canceled) {
                task.s();
            } else {
                task.p(null);
            }
        }
    }

    @Override // evdarix.milibrisreader.CanceledListener
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.canceled = true;
            checkForCompletion();
        }
    }

    @Override // evdarix.milibrisreader.FailureListener2
    public final void onFailure(Exception e) {
        synchronized (this.lock) {
            this.failureCount++;
            // Only the latest failure is kept as the cause.
            this.exception = e;
            checkForCompletion();
        }
    }

    @Override // evdarix.milibrisreader.SuccessListener
    public final void onSuccess(Object obj) {
        synchronized (this.lock) {
            this.successCount++;
            checkForCompletion();
        }
    }
}
