/*
 * Runnable that replays one video-ad tracking call later: the kind code chosen at construction
 * selects which VideoAdTracker method runs against the event's ad. Kinds 0 to 4 forward to start,
 * pause, resume, mute and click, and any other kind handles completion. The event supplies both
 * the tracker and the ad.
 */
package evdarix.milibrisreader;

public final class DeferredCallRunnable implements Runnable {
    public final int kind;
    public final VideoAdEvent event;

    public DeferredCallRunnable(VideoAdEvent event, int kind) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.event.tracker.trackStart(this.event.ad);
                return;
            case 1:
                this.event.tracker.trackPause(this.event.ad);
                return;
            case 2:
                this.event.tracker.trackResume(this.event.ad);
                return;
            case 3:
                this.event.tracker.trackMute(this.event.ad);
                return;
            case 4:
                this.event.tracker.trackClick(this.event.ad);
                return;
            default:
                VideoAdTracker tracker = this.event.tracker;
                tracker.getClass();
                // For completion, the time is taken before the callbacks run, which are skipped
                // when null. That time is then stamped on a type-3 event carrying the tracker id,
                // and the event is dispatched.
                long currentTimeMillis = System.currentTimeMillis();
                VideoAd currentAd = (VideoAd) tracker.adHolder.value;
                VideoAdCallbacks callbacks = currentAd.callbacks;
                if (callbacks != null) {
                    callbacks.onVideoCompleted(VideoAd.toInfo(currentAd));
                }
                String id = tracker.id;
                EventBuilder builder = new EventBuilder(3);
                builder.setId(tracker.id);
                ((EventPayload) builder.payload).timestamp = new EventTime(currentTimeMillis);
                EventDispatcher.dispatch(id, builder);
                return;
        }
    }
}
