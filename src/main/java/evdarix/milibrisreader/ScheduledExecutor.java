package evdarix.milibrisreader;

import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutor extends ThreadPoolBase {

    /**
     * Zero until a time is recorded.
     */
    public long lastTimeMs = 0L;

    public ScheduledExecutor(ThreadFactory factory) {
        super(factory);
    }
}
