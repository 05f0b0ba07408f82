package evdarix.milibrisreader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad bidding SDK's background thread; tasks run one after another.
 */
public final class DtbExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private DtbExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
