package evdarix.milibrisreader;

import androidx.media3.exoplayer.trackselection.TrackSelectionArray;

/** The tracks selected for play, one selection per renderer. */
public final class TrackSelectionSet {
    public final TrackSelectionArray selections;

    public TrackSelectionSet(TrackSelectionArray selections) {
        this.selections = selections;
    }
}
