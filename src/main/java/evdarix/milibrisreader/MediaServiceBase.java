package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * Media browser service of the app's players: media clients connect to it, get the root of the
 * browse tree from {@link #onGetRoot(Bundle, String)} and its items from
 * {@link #onLoadChildren(String, ChildrenResult)}. The session token is handed on through
 * {@link #impl} on the main thread.
 */
public abstract class MediaServiceBase extends MediaBrowserServiceCompat {
    /** Id of the root of the browse tree. */
    public static final String ROOT_ID = "/";

    public MediaSessionCompat.Token sessionToken;
    public final ServiceImpl impl = new ServiceImpl(this);
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The root given to the client: its extras, or null to refuse the connection. */
    public abstract AuthResultHandler onGetRoot(Bundle rootHints, String clientPackageName);

    /** Sends the items under {@code parentId} through the result. */
    public abstract void onLoadChildren(String parentId, ChildrenResult result);

    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        AuthResultHandler root = onGetRoot(rootHints, clientPackageName);
        return root == null ? null : new BrowserRoot(ROOT_ID, (Bundle) root.owner);
    }

    @Override
    public final void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        onLoadChildren(parentId, new ChildrenResult(parentId, result));
    }
}
