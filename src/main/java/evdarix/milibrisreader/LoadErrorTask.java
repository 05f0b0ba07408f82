package evdarix.milibrisreader;

import android.util.Pair;

import java.io.IOException;

/** Hands a failed load of a playlist source on to the playlist's listener, on the playlist's thread. */
public final class LoadErrorTask implements Runnable {
    public final SessionEventRelay relay;
    public final Pair<Integer, PeriodId> ids;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(SessionEventRelay relay, Pair ids, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.relay = relay;
        this.ids = ids;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void run() {
        relay.eventSink.eventListener.onLoadError(ids.first, ids.second, loadEventInfo, mediaLoadData, error, wasCanceled);
    }
}
