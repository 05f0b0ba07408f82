package evdarix.milibrisreader;

/** Hands a completed load on to each media source listener, with the period it was for. */
public final class LoadCompletedEvent implements ListenerEvent {
    public final int kind;
    public final EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public LoadCompletedEvent(int kind, EventTime eventTime, MediaLoadData mediaLoadData) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof MediaSourceListener) {
            ((MediaSourceListener) listener).onLoadCompleted(eventTime.windowIndex, eventTime.mediaPeriodId, mediaLoadData);
        }
    }
}
