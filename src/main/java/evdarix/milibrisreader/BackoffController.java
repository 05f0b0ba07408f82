package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

/**
 * Holds a delay that backs off: the current value, doubled by whoever finds it unchanged.
 */
public final class BackoffController {
    public static final Logger logger = Logger.getLogger(BackoffController.class.getName());

    public final AtomicLong counter;

    public BackoffController(long initialDelay) {
        this.counter = new AtomicLong(initialDelay);
    }
}
