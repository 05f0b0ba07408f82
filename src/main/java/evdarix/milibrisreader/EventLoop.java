package evdarix.milibrisreader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import java.util.concurrent.CountDownLatch;

/** A thread running posted tasks in order; stream emitters deliver their data on it. */
public final class EventLoop {
    private final Handler handler;

    public EventLoop(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    /** Runs the task on the loop and returns once it has run. */
    public void runNow(Runnable task) {
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        handler.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
