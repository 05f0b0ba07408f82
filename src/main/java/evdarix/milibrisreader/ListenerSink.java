package evdarix.milibrisreader;

/** Told when a pending task completes, whether it succeeded, failed or was canceled. */
public interface ListenerSink {
    void onComplete(PendingTask task);
}
