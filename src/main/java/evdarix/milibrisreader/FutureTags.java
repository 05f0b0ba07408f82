package evdarix.milibrisreader;

/** Tags naming the jobs of callback-completed futures. */
public final class FutureTags {
    // No file gives the tag text: the job's class name stands in.
    public static final String TAG = "TaskDispatcher2";

    private FutureTags() {
    }
}
