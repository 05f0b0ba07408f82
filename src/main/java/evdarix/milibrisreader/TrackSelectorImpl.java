package evdarix.milibrisreader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Selects the tracks a player plays. Its parameters are swapped atomically; the player or the
 * playback controller it is attached to is told to reselect when they change.
 */
public final class TrackSelectorImpl {
    public final Object lock = new Object();
    public final AtomicReference<TrackParams> paramsRef;
    public final Parameters parameters = new Parameters();
    public PlaybackController controller;
    public PlayerCore player;

    public TrackSelectorImpl(Context context) {
        this.paramsRef = new AtomicReference<>(new TrackParams(new TrackParamsBuilder(context)));
    }

    /** Selection settings read under {@link #lock}. */
    public static final class Parameters {
        /** Whether tracks are selected again when the audio output's capabilities change. */
        public boolean reselectOnAudioChange = true;
    }
}
