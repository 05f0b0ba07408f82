package evdarix.milibrisreader;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * The cast side of the video player: the cast context it listens to, the session now running
 * (or null) and the app listener told of the cast player's events.
 */
public final class CastRemotePlayer {
    public final StateHolder castContextHolder;
    public final CastSessionListener sessionListener;
    public CastSession currentSession;
    public PlayerListener playerListener;

    public CastRemotePlayer(CastContext castContext) {
        this.castContextHolder = new StateHolder(5, (byte) 0);
        this.castContextHolder.castContext = castContext;
        this.sessionListener = new CastSessionListener(this);
        this.currentSession = castContext.getSessionManager().getCurrentCastSession();
        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
    }
}
