/*
 * Contract for DRM sessions bound to a player looper and id. Sessions are acquired per format, and
 * the crypto type is reported per format. Preacquire defaults to SessionReference.EMPTY, and
 * prepare and release default to no-ops.
 */
package evdarix.milibrisreader;

import android.os.Looper;

public interface DrmSessionsManager {

    DrmSessionFactory NONE = new DrmSessionFactory();

    default SessionReference preacquireSession(ListenerDispatcher eventDispatcher, SearchQuery format) {
        return SessionReference.EMPTY;
    }

    default void prepare() { }

    void setPlayer(Looper playbackLooper, PlayerIdentity playerId);

    DrmSessionHandle acquireSession(ListenerDispatcher eventDispatcher, SearchQuery format);

    int getCryptoType(SearchQuery format);

    default void release() {
    }
}
