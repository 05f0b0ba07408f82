package evdarix.milibrisreader;

import android.content.Context;

/**
 * Builds the track selection parameters of a player.
 */
public final class TrackParamsBuilder {
    public final Context context;
    public boolean overrideEnabled;

    public TrackParamsBuilder(Context context) {
        this.context = context;
    }
}
