/*
 * A Runnable whose action is chosen by kind. Kind 0 passes id to an audio renderer listener as the
 * advancing position, and kind 1 sends analytics event 1011 through the relay's player. Any other
 * kind removes id from a PendingTasks map and calls Analytics.notifyChanged only when an entry was
 * removed.
 */
package evdarix.milibrisreader;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); target and id are interpreted according to it.
     */
    public final int kind;
    public final Object target;
    public final long id;

    public DispatchRunnable2(Object target, long id, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    /**
     * The boolean is never read; this overload only fixes kind at 2, the pending-task removal.
     */
    public DispatchRunnable2(PendingTasks pendingTasks, long l, boolean b) {
        this.kind = 2;
        this.target = pendingTasks;
        this.id = l;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final PendingTasks pendingTasks = (PendingTasks) this.target;
                final long l = this.id;
                // id is boxed to match the map's Long keys; if no entry exists, run ends without
                // notifying.
                final Object remove = pendingTasks.pending.remove(Long.valueOf(l));
                if (remove == null) {
                    return;
                }
                Analytics.notifyChanged();
                return;
            }
            case 1: {
                final AudioEventRelay relay = (AudioEventRelay) this.target;
                final AnalyticsDispatcher x2 = relay.listener.player.analytics;
                // The event carries the dispatcher's current event time.
                x2.sendEvent(x2.currentEventTime(), 1011, new EventAction(26));
                return;
            }
            case 0: {
                // The audio renderer's listener on media3, which sends the position-advancing
                // analytics event (1010) itself.
                final AudioRendererEventListener relay = (AudioRendererEventListener) this.target;
                relay.onAudioPositionAdvancing(this.id);
            }
        }
    }
}
