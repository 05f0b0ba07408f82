/*
 * Answers DRM requests for a media query by refusing protected content. acquireSession and
 * getCryptoType both branch only on whether searchQuery.drmInitData is null, and setPlayer does
 * nothing, so no state is kept between calls.
 */
package evdarix.milibrisreader;

import android.os.Looper;

public final class DrmSessionFactory implements DrmSessionsManager {
    @Override
    public final DrmSessionHandle acquireSession(ListenerDispatcher eventDispatcher, SearchQuery searchQuery) {
        if (searchQuery.drmInitData == null) {
            return null;
        }
        // Content that carries DRM init data gets a session that has already failed, built around
        // error code 6001, rather than a usable one; content without init data gets null here and
        // crypto type 0 below.
        return new FailedDrmSession(new ErrorCodeException(6001, new ApiException()));
    }

    @Override
    public final int getCryptoType(SearchQuery searchQuery) {
        if (searchQuery.drmInitData != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void setPlayer(Looper looper, PlayerIdentity playerIdentity) {
    }
}
