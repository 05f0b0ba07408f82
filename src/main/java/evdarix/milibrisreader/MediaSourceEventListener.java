package evdarix.milibrisreader;

import java.io.IOException;

/** Told of the loads a media source makes for a period of a window: started, progress, end. */
public interface MediaSourceEventListener {
    void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void onLoadProgress(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int progress);

    void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);
}
