package evdarix.milibrisreader;

import android.net.Uri;

/** A loaded media playlist: where it came from. */
public final class PlaylistSnapshot {
    public final Uri uri;

    public PlaylistSnapshot(Uri uri) {
        this.uri = uri;
    }
}
