package evdarix.milibrisreader;

import android.util.Pair;

/**
 * Hands a finished load (kind 0 completed, 1 canceled) of a playlist source on to the playlist's
 * listener, on the playlist's thread, with the window index and period id resolved for the list.
 */
public final class LoadEventTask implements Runnable {
    public final SessionEventRelay relay;
    public final Pair<Integer, PeriodId> ids;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int kind;

    public LoadEventTask(SessionEventRelay relay, Pair ids, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.relay = relay;
        this.ids = ids;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaSourceEventListener listener = relay.eventSink.eventListener;
        if (kind == 0) {
            listener.onLoadCompleted(ids.first, ids.second, loadEventInfo, mediaLoadData);
        } else {
            listener.onLoadCanceled(ids.first, ids.second, loadEventInfo, mediaLoadData);
        }
    }
}
