package evdarix.milibrisreader;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/** Keeps the cast player's current session as the cast framework starts, resumes and ends it. */
public final class CastSessionListener implements SessionManagerListener<CastSession> {
    public final CastRemotePlayer player;

    public CastSessionListener(CastRemotePlayer player) {
        this.player = player;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        player.currentSession = session;
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        player.currentSession = session;
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        player.currentSession = null;
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        player.currentSession = null;
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }
}
