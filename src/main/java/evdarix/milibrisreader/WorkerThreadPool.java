package evdarix.milibrisreader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed pool of background threads; idle threads end after a minute and come back when work
 * arrives.
 */
public final class WorkerThreadPool extends ThreadPoolExecutor {
    public WorkerThreadPool(int threads) {
        super(threads, threads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
    }
}
