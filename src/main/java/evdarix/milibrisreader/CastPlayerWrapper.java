package evdarix.milibrisreader;

import androidx.media3.cast.CastPlayer;
import androidx.media3.common.ForwardingPlayer;

import com.google.android.gms.cast.framework.CastContext;

/** The cast video player: media3's cast player, with its cast session kept by {@link CastRemotePlayer}. */
public final class CastPlayerWrapper extends ForwardingPlayer implements MediaPlayer2 {
    public final CastRemotePlayer remotePlayer;
    /** The same cast side, as the helper reads the session and sets the listener through it. */
    public final CastRemotePlayer controller;
    private final PlayerListenerFanOut fanOut = new PlayerListenerFanOut();

    public CastPlayerWrapper(CastContext castContext) {
        super(new CastPlayer(castContext));
        this.remotePlayer = new CastRemotePlayer(castContext);
        this.controller = remotePlayer;
        addListener(fanOut);
    }

    public void addListener(PlayerListener listener) {
        fanOut.listeners.add(listener);
    }
}
