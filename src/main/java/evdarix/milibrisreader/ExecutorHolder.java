package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

/**
 * Holds an executor together with its callback registry, storage and two registries, all set once
 * in the constructor.
 */
public final class ExecutorHolder {

    public final CallbackRegistry callbackRegistry;
    public final Holder2 storage;
    public final Registry primaryRegistry;
    public final Registry secondaryRegistry;
    public Executor executor;
    /** Times the recurring tasks that then run on {@link #executor}; no file sets one yet. */
    public ScheduledExecutorService scheduler;
    /** Background tasks waiting their turn, and the one running. */
    public final java.util.ArrayDeque pending = new java.util.ArrayDeque();
    public Object active;

    /** Shared single-thread executor that waits for report uploads continue on. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The logger is named after ExecutorTask, not after this class.
     */
    public static final Logger LOGGER = Logger.getLogger(ExecutorTask.class.getName());

    /** A holder whose executor is set after it is made; the kind names the client it serves. */
    public ExecutorHolder(int kind) {
        this(null, null, null, null, null);
    }

    public ExecutorHolder(
            Executor executor,
            CallbackRegistry callbackRegistry,
            Holder2 storage,
            Registry primaryRegistry,
            Registry secondaryRegistry) {
        this.executor = executor;
        this.callbackRegistry = callbackRegistry;
        this.storage = storage;
        this.primaryRegistry = primaryRegistry;
        this.secondaryRegistry = secondaryRegistry;
    }
}
