package evdarix.milibrisreader;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * Single-thread scheduled executor whose thread comes from the given factory.
 */
public class ThreadPoolBase extends ScheduledThreadPoolExecutor {
    public ThreadPoolBase(ThreadFactory factory) {
        super(1, factory);
    }
}
