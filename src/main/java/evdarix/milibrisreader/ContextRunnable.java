package evdarix.milibrisreader;

/**
 * Base of a runnable posted on behalf of a call: keeps what it was made in (an executor or a
 * source id) and its flags, and runs the subclass's work.
 */
public abstract class ContextRunnable implements Runnable {
    public final Object context;
    public final int flags;

    protected ContextRunnable(Object context, int flags) {
        this.context = context;
        this.flags = flags;
    }
}
