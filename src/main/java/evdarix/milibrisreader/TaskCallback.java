package evdarix.milibrisreader;

/**
 * Several small callback holders merged into one class, told apart by {@link #variant}: the
 * listener of an interstitial ad adapter ({@link #adapter}, {@link #loadCallback}); an event
 * sender and its pending event; the last state a diff task compared against; the queue a task
 * helper hands its tasks to; the tracker and reader of a media source's event listener. Each
 * user reads only the fields of its own variant.
 */
public final class TaskCallback implements EventSendOwner, AsyncResult.CompleteListener {
    public final int variant;

    public Object adapter;
    public Object loadCallback;
    public Object sender;
    public Object event;
    public Object lastState;
    public Object holder;
    public Object options;
    public Object pending;
    public Object queueHolder;
    public FutureChainBuilder queueTracker;
    public PlayerBase reader;

    public TaskCallback(int variant) {
        this.variant = variant;
    }

    /** As the installation-ID listener of the in-app messaging runtime (variant 10): logs its start. */
    @Override
    public void onComplete(AsyncResult result) {
        android.util.Log.i("FIAM.Headless", "Starting InAppMessaging runtime with Installation ID " + result.getResult());
    }
}
