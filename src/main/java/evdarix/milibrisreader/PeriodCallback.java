package evdarix.milibrisreader;

/** Hears a media period: it wants to load more, or its source has ended. */
public interface PeriodCallback {
    void onContinueLoadingRequested(StreamLoader source);

    void onSourceEnded(StreamLoader source);
}
