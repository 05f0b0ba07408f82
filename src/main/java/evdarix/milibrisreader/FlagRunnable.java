package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Raises its flag when run (kind 1: the future finished before its task ran, so the task is
 * skipped).
 */
public final class FlagRunnable implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public FlagRunnable(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
