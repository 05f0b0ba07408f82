package evdarix.milibrisreader;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/** A {@link TaskExecutor} on an executor service: each submitted task gets a future of its result. */
public final class ServiceTaskExecutor implements TaskExecutor {
    private final ExecutorService service;

    public ServiceTaskExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }

    @Override
    public ListenableFuture2 submit(Callable<?> task) {
        TaskFuture future = new TaskFuture(task);
        service.execute(future);
        return future;
    }

    /** Completes with the task's result or failure, unless cancelled before it runs. */
    private static final class TaskFuture extends AbstractFutureBase implements Runnable {
        private final Callable<?> task;

        TaskFuture(Callable<?> task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (isDone()) {
                return;
            }
            try {
                set(task.call());
            } catch (Throwable e) {
                setException(e);
            }
        }
    }
}
