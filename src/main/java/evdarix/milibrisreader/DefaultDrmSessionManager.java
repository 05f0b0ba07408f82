package evdarix.milibrisreader;

import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * The player's DRM session manager: counts its preparations, keeps the playback looper and the
 * sessions acquired ahead of playback. No DRM scheme is available here, so a protected format gets
 * a failed session, as {@link DrmSessionsManager#NONE} gives.
 */
public final class DefaultDrmSessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final Set<SessionReference> preacquiredReferences = new HashSet<>();

    public DrmSessionHandle acquireSession(Looper playbackLooper, ListenerDispatcher eventDispatcher, SearchQuery format, boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
        return DrmSessionsManager.NONE.acquireSession(eventDispatcher, format);
    }
}
