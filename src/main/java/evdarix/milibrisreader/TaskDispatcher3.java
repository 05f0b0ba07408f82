package evdarix.milibrisreader;

/**
 * Posted task that some callers name this way; each kind's work is done by
 * {@link PostedBandwidthUpdate}, which takes the same constructors and kinds.
 */
public final class TaskDispatcher3 implements Runnable {
    public final PostedBandwidthUpdate task;

    public TaskDispatcher3(Object target, int kind) {
        this.task = new PostedBandwidthUpdate(target, kind);
    }

    public TaskDispatcher3(BandwidthListener listener, int quality, long timestamp, long bitrate) {
        this.task = new PostedBandwidthUpdate(listener, quality, timestamp, bitrate);
    }

    @Override
    public void run() {
        task.run();
    }
}
