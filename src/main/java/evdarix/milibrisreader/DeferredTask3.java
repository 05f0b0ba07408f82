package evdarix.milibrisreader;

import android.os.Process;

import java.util.ArrayDeque;

/**
 * Runs a task handed to an executor's pool thread. Kind 1 lowers the thread to background
 * priority first; kind 5 gives the pool thread a pending-task queue, so that work the task hands
 * to {@link InlineExecutorService} runs inline after it.
 */
public final class DeferredTask3 implements Runnable {
    public final int kind;
    public final Runnable task;

    public DeferredTask3(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                task.run();
                return;
            case 5:
                ArrayDeque<Runnable> deque = new ArrayDeque<>();
                deque.add(task);
                InlineExecutorService.pendingTasks.set(deque);
                try {
                    Runnable next = task;
                    do {
                        next.run();
                        deque.removeFirst();
                        next = deque.peekFirst();
                    } while (next != null);
                } finally {
                    InlineExecutorService.pendingTasks.remove();
                }
                return;
            default:
                task.run();
        }
    }
}
