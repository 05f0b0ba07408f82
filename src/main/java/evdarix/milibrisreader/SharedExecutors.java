package evdarix.milibrisreader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The one background thread the player's helpers hand short blocking work to. */
public final class SharedExecutors {
    private static Executor executor;

    private SharedExecutors() {
    }

    public static synchronized Executor get() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(task -> new Thread(task, "ExoPlayer:BackgroundExecutor"));
        }
        return executor;
    }
}
