package evdarix.milibrisreader;

/** Base of a player's renderers: the track selector it reports to, guarded by {@link #lock}. */
public abstract class RendererBase {
    public final Object lock = new Object();
    public TrackSelectorImpl trackSelector;

    /** Attaches the track selector that is told about this renderer's capability changes. */
    public final void setTrackSelector(TrackSelectorImpl trackSelector) {
        synchronized (lock) {
            this.trackSelector = trackSelector;
        }
    }
}
