package evdarix.milibrisreader;

/**
 * A condition threads wait on until another thread opens it; block waits without giving up on
 * interruption, and keeps the thread's interrupted state.
 */
public final class ConditionSignal {
    private boolean isOpen;

    /** Opens the condition and wakes every waiter; true if it was closed. */
    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

    public synchronized void block() {
        boolean interrupted = false;
        while (!isOpen) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
