package fr.fentefen.lefigarov3.data.model.graphql.helper;

import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;

import java.util.ArrayList;

/**
 * Envelope of the vertical video playlist query, read as data, then videoPlaylist, then its items.
 */
public final class VerticalVideoPlaylistResponse {

    private final Data data;

    public VerticalVideoPlaylistResponse(Data data) {
        this.data = data;
    }

    /** The playlist's videos, or null when the answer holds no playlist. */
    public final ArrayList<LinkProfile> getItems() {
        return data != null && data.videoPlaylist != null ? data.videoPlaylist.items : null;
    }

    /** The query's data object. */
    public static final class Data {
        public final Playlist videoPlaylist;

        public Data(Playlist videoPlaylist) {
            this.videoPlaylist = videoPlaylist;
        }
    }

    /** One playlist and its videos. */
    public static final class Playlist {
        public final ArrayList<LinkProfile> items;

        public Playlist(ArrayList<LinkProfile> items) {
            this.items = items;
        }
    }
}
