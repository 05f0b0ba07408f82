package evdarix.milibrisreader;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/**
 * Reference to an object that needs cleaning once it is collected: when the reference comes out
 * of its queue, {@link #clean()} runs the cleanup action once.
 */
public class CleanableReference extends PhantomReference<Object> {
    private Runnable action;

    public CleanableReference(Object referent, ReferenceQueue<Object> queue, Runnable action) {
        super(referent, queue);
        this.action = action;
    }

    /** Runs the cleanup action if it has not run yet. */
    public synchronized void clean() {
        Runnable pending = action;
        action = null;
        clear();
        if (pending != null) {
            pending.run();
        }
    }
}
