package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the executors a component runs its work on: up to three executors handed out by its
 * providers, or one worker thread on which background tasks run one after the other (the pending
 * ones wait in a queue while one is active). Kind and arguments say which use a holder has.
 */
public final class ExecutorHolder3 {
    /** What a failed manifest load does next: it is not retried. */
    public static final LogConfig DEFAULT_ACTION = new LogConfig(2, 0, -9223372036854775807L);

    public final int kind;
    public final Object firstExecutor;
    public final Object secondExecutor;
    public final Object thirdExecutor;

    public final ArrayDeque pending = new ArrayDeque();
    public Object active;
    public final Object executor;

    /** A holder with its own worker thread for tasks run one at a time. */
    public ExecutorHolder3(int kind) {
        this.kind = kind;
        this.firstExecutor = null;
        this.secondExecutor = null;
        this.thirdExecutor = null;
        this.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public ExecutorHolder3(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.firstExecutor = first;
        this.secondExecutor = second;
        this.thirdExecutor = third;
        this.executor = null;
    }

    public ExecutorHolder3(Executor first, Executor second, Executor third) {
        this(0, first, second, third);
    }
}
