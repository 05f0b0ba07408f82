package evdarix.milibrisreader;

/**
 * One load run by a loader on its thread. Cancelling marks it cancelled and interrupts the thread
 * that runs it, so a blocked read stops.
 */
public final class LoaderTask {
    public final Object status = new LoaderStatus();
    public volatile Thread loadingThread;

    public void cancel() {
        ((LoaderStatus) status).cancelled = true;
        Thread thread = loadingThread;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
