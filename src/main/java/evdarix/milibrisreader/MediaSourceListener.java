package evdarix.milibrisreader;

import java.io.IOException;

/** Receives the loads and media periods of a media source, by window index and period. */
public interface MediaSourceListener {
    void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void onMediaPeriodCreated(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int mediaPeriodCount);

    void onMediaPeriodReleased(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException loadError, boolean wasCanceled);

    void onMediaPeriodLoaded(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    /** Any other event of the source's window; a listener that takes none ignores it, as media listeners do. */
    default void onEvent(int windowIndex, EventData data) {
    }
}
