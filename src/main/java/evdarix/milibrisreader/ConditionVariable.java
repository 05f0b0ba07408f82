package evdarix.milibrisreader;

/**
 * A condition threads wait on until another thread opens it; waiters synchronise on this object
 * and loop while it is not {@link #opened}.
 */
public final class ConditionVariable {
    public boolean opened;
    /** Guard a waiter checks before each wait: the condition itself. */
    public final Object lock = this;

    /** Opens the condition and wakes every waiter; true if it was closed. */
    public synchronized boolean open() {
        if (opened) {
            return false;
        }
        opened = true;
        notifyAll();
        return true;
    }
}
