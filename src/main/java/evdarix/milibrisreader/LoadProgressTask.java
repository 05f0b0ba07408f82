package evdarix.milibrisreader;

import android.util.Pair;

/** Hands the progress of a playlist source's load on to the playlist's listener, on the playlist's thread. */
public final class LoadProgressTask implements Runnable {
    public final SessionEventRelay relay;
    public final Pair<Integer, PeriodId> ids;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int progress;

    public LoadProgressTask(SessionEventRelay relay, Pair ids, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int progress) {
        this.relay = relay;
        this.ids = ids;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.progress = progress;
    }

    @Override
    public void run() {
        relay.eventSink.eventListener.onLoadProgress(ids.first, ids.second, loadEventInfo, mediaLoadData, progress);
    }
}
