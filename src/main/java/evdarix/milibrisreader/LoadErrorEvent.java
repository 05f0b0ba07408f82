package evdarix.milibrisreader;

import java.io.IOException;

/** Hands a failed or cancelled load on to each media source listener. */
public final class LoadErrorEvent implements ListenerEvent {
    public final EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException loadError;
    public final boolean wasCanceled;

    public LoadErrorEvent(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException loadError, boolean wasCanceled) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.loadError = loadError;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof MediaSourceListener) {
            ((MediaSourceListener) listener).onLoadError(eventTime.windowIndex, eventTime.mediaPeriodId, loadEventInfo, mediaLoadData, loadError, wasCanceled);
        }
    }
}
