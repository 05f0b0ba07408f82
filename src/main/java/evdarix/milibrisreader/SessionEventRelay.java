/*
 * Relays media load events for one MediaSourceHolder to the event handler of a MediaSourceList.
 * Each callback first maps its period id through maybeResolve. Events for periods the holder does
 * not own are dropped. The rest are posted to that handler as tasks carrying the resolved pair and
 * the original load data. The incoming window index is not used; the pair carries the holder's
 * first window index instead.
 */
package evdarix.milibrisreader;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;

public final class SessionEventRelay implements MediaSourceEventListener, DrmSessionEventListener {
    public final MediaSourceList eventSink;

    public final MediaSourceHolder session;

    public SessionEventRelay(MediaSourceList eventSink, MediaSourceHolder session) {
        this.eventSink = eventSink;
        this.session = session;
    }

    @Override
    public final void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // The final LoadEventTask argument, 1 here and 0 in onLoadCompleted, is the only one that
        // differs between the two events.
        Pair pair = maybeResolve(mediaPeriodId);
        if (pair == null) {
            return;
        }
        ((HandlerWrapper) this.eventSink.eventHandler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, 1));
    }

    @Override
    public final void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair pair = maybeResolve(mediaPeriodId);
        if (pair == null) {
            return;
        }
        ((HandlerWrapper) this.eventSink.eventHandler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, 0));
    }

    @Override
    public final void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        Pair pair = maybeResolve(mediaPeriodId);
        if (pair == null) {
            return;
        }
        ((HandlerWrapper) this.eventSink.eventHandler).post(new LoadErrorTask(this, pair, loadEventInfo, mediaLoadData, iOException, z));
    }

    @Override
    public final void onLoadProgress(int windowIndex, PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int progress) {
        Pair pair = maybeResolve(mediaPeriodId);
        if (pair == null) {
            return;
        }
        ((HandlerWrapper) this.eventSink.eventHandler).post(new LoadProgressTask(this, pair, loadEventInfo, mediaLoadData, progress));
    }

    @Override
    public final void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair pair = maybeResolve(mediaPeriodId);
        if (pair == null) {
            return;
        }
        ((HandlerWrapper) this.eventSink.eventHandler).post(new UpdateTask(18, this, pair, mediaLoadData));
    }

    // Only periods known to the holder are forwarded; a null id is passed on as is.
    public final Pair maybeResolve(PeriodId mediaPeriodId) {
        MediaSourceHolder holder = this.session;
        PeriodId resolved = null;
        if (mediaPeriodId != null) {
            int i = 0;
            while (true) {
                ArrayList arrayList = holder.mediaPeriodIds;
                // Reaching the end of the holder's periods without a match returns null, and every
                // caller then drops the event.
                if (i >= arrayList.size()) {
                    return null;
                }
                // Matching uses only the window sequence number, and the first matching period
                // wins. The copy's period uid becomes a Pair of the holder uid and the original
                // uid.
                if (((PeriodId) arrayList.get(i)).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    Object uid = holder.uid;
                    resolved = mediaPeriodId.copyWithPeriodUid(Pair.create(uid, mediaPeriodId.periodUid));
                    if (resolved == null) {
                        return null;
                    }
                    break;
                }
                i++;
            }
        }
        // The holder's first window index takes the place of the window index the callback
        // received.
        return Pair.create(holder.firstWindowIndex, resolved);
    }
}
