package evdarix.milibrisreader;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that posts runnables to a {@link Handler}.
 */
public final class HandlerExecutor implements Executor {

    public final Handler handler;
    public final int priority;

    public HandlerExecutor(Handler handler, int priority) {
        this.handler = handler;
        this.priority = priority;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Never runs the task inline. It runs later on the handler's thread.
        handler.post(runnable);
    }
}
