package evdarix.milibrisreader;

/** Told how the loads of a window and period end. */
public interface LoadListener {
    /** A load ended with its result; position is where it ended in the queue of loads. */
    void onLoaded(int windowIndex, LoadResult result, LoadRequest request, NativeOption option, int position);

    /** The media of a window and period finished loading, through the given connection. */
    void onComplete(int windowIndex, TaggedPeriodId periodId, MediaBrowserConnector connector);

    void onFailure(int windowIndex, TaggedPeriodId periodId, Exception error);
}
