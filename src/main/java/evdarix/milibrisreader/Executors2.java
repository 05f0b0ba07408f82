package evdarix.milibrisreader;

import com.google.common.util.concurrent.MoreExecutors;

/** Shared task executors. */
public final class Executors2 {
    /** Runs each task at once on the calling thread: Guava's direct executor. */
    public static final TaskExecutor DIRECT = new ServiceTaskExecutor(MoreExecutors.newDirectExecutorService());

    private Executors2() {}
}
