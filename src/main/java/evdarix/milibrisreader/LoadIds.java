package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Source of the ids given to load tasks, unique within the process.
 */
public final class LoadIds {
    public static final AtomicLong nextId = new AtomicLong();

    private LoadIds() {
    }
}
