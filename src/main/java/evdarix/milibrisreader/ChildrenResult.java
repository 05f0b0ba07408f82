package evdarix.milibrisreader;

import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * The answer to a client's request for the items under a node of the browse tree. It may be sent
 * once; {@link #done} tells whether it was, {@link #value} names the request in messages.
 */
public final class ChildrenResult {
    public boolean done;
    public final Object value;
    private final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result;

    public ChildrenResult(Object value, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        this.value = value;
        this.result = result;
    }

    /** Sends the items to the client. */
    public void onResult(List items) {
        result.sendResult((List<MediaBrowserCompat.MediaItem>) items);
    }
}
