/*
 * Passes audio routing changes to the owning observer by queuing work on the shared executor, so
 * the routing callback itself returns quickly.
 */
package evdarix.milibrisreader;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingObserver source;

    public RoutingChangeListener(AudioRoutingObserver owner) {
        this.source = owner;
    }

    @Override
    public final void onRoutingChanged(AudioRouting routing) {
        AudioRoutingObserver owner = this.source;
        RoutingChangeListener listener = owner.listener;
        // Only queues work while the owner still holds a listener. IndexedRunnable receives the
        // owner and the new routing.
        if (listener == null) return;
        SharedExecutors.get().execute(new IndexedRunnable(22, owner, routing));
    }
}
