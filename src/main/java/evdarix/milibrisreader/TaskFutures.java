package evdarix.milibrisreader;

import com.google.android.gms.tasks.Task;

/** Futures that follow a Play services task. */
public final class TaskFutures {
    private TaskFutures() {}

    /** A future that completes with the task's result or fails with its exception; cancelled if the task is. */
    public static ListenableFuture2 fromTask(Task<?> task) {
        TaskFuture future = new TaskFuture();
        task.addOnCompleteListener(Executors2.DIRECT, done -> {
            if (done.isCanceled()) {
                future.cancel(false);
            } else if (done.isSuccessful()) {
                future.set(done.getResult());
            } else {
                future.setException(done.getException());
            }
        });
        return future;
    }

    private static final class TaskFuture extends AbstractFutureBase {
        @Override
        protected boolean set(Object value) {
            return super.set(value);
        }

        @Override
        protected boolean setException(Throwable throwable) {
            return super.setException(throwable);
        }
    }
}
