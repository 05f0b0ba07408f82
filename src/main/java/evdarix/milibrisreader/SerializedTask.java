package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * A task of a remote call's listener, run on the call's executor; {@link #runTask} is its body.
 */
public abstract class SerializedTask implements Runnable {
    public final Executor executor;
    public final int kind;

    protected SerializedTask(Executor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        runTask();
    }

    public abstract void runTask();
}
