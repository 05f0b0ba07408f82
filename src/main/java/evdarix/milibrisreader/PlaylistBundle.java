package evdarix.milibrisreader;

import android.net.Uri;

/** One media playlist a playlist manager keeps fresh. */
public interface PlaylistBundle {
    /** Loads the playlist again; {@code allowDeferring} lets the load wait for the next refresh. */
    void loadPlaylist(Uri uri, boolean allowDeferring);
}
