package evdarix.milibrisreader;

import android.util.Pair;

/**
 * Hands an update of a playlist source on to the playlist's listener, on the playlist's thread.
 * Kind 18: a load started.
 */
public final class UpdateTask implements Runnable {
    public final int kind;
    public final SessionEventRelay relay;
    public final Pair<Integer, PeriodId> ids;
    public final MediaLoadData mediaLoadData;

    public UpdateTask(int kind, SessionEventRelay relay, Pair ids, MediaLoadData mediaLoadData) {
        this.kind = kind;
        this.relay = relay;
        this.ids = ids;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void run() {
        relay.eventSink.eventListener.onLoadStarted(ids.first, ids.second, mediaLoadData);
    }
}
