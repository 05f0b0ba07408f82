package evdarix.milibrisreader;

import android.media.AudioTrack;
import android.os.Handler;

/** Watches where an audio track is routed: the track, its output callback, and the listener registered on the handler. */
public final class AudioRoutingObserver {
    public AudioTrack audioTrack;
    public TypedWrapper callback;
    public Handler handler;
    public RoutingChangeListener listener;
}
