package evdarix.milibrisreader;

/**
 * A condition threads wait on until it is opened (a player being ready, an audio track being
 * released); {@link #variant} tells what it stands for.
 */
public final class SubscriptionUpdateParams {
    public final int variant;
    private boolean isOpen;

    public SubscriptionUpdateParams(int variant) {
        this.variant = variant;
    }

    /** Opens the condition and wakes every waiter; returns false when it was already open. */
    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

    public boolean markReady() {
        return open();
    }

    /** Closes the condition again; returns whether it was open. */
    public synchronized boolean close() {
        boolean wasOpen = isOpen;
        isOpen = false;
        return wasOpen;
    }

    public synchronized boolean isOpen() {
        return isOpen;
    }

    /** Waits until the condition is open, even through interrupts, which are kept for later. */
    public synchronized void awaitReady() {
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
