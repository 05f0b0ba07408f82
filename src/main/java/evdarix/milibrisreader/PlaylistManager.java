package evdarix.milibrisreader;

import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

/** Keeps the media playlists of a stream, one bundle per playlist address. */
public final class PlaylistManager {
    public final State state = new State();

    /** The playlist bundles by address. */
    public static final class State {
        public final Map<Uri, PlaylistBundle> bundles = new HashMap<>();
    }
}
