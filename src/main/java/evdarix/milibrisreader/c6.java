package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The outcome of a background check: c holds 0 while it runs, then 1 on success or -1 on
 * failure.
 */
public final class c6 {
    public final Object c = new AtomicInteger(0);
}
