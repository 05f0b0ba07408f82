package evdarix.milibrisreader;

import androidx.media3.common.TrackSelectionParameters;

/** The track choices a player applies, as the video settings read and change them. */
public class TrackSelectionParams extends TrackSelectionParameters {
    protected TrackSelectionParams(Builder builder) {
        super(builder);
    }
}
