package evdarix.milibrisreader;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final RoutingOwner source;

    public RoutingChangeListener(RoutingOwner owner) {
        this.source = owner;
    }

    @Override
    public final void onRoutingChanged(AudioRouting routing) {
        RoutingOwner owner = this.source;
        // Forwards only while the owner still has a routing listener set; the work runs on the
        // executor, not the callback thread.
        RoutingChangeListener listener = (RoutingChangeListener) owner.routingListener;
        if (listener == null) return;
        ExecutorHolder.get().execute(new com.facebook.IndexedRunnable(22, owner, routing));
    }
}
