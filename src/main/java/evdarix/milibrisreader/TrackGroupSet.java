package evdarix.milibrisreader;

import androidx.media3.exoplayer.source.TrackGroupArray;

/** The groups of tracks the current media exposes. */
public final class TrackGroupSet {
    public final TrackGroupArray groups;

    public TrackGroupSet(TrackGroupArray groups) {
        this.groups = groups;
    }
}
