package evdarix.milibrisreader;

import androidx.media3.exoplayer.source.MediaLoadData;

/** The media a load reported on (track type, format, selection reason and media times), as the player's load events carry it. */
public final class LoadedMediaData {
    public final MediaLoadData data;

    public LoadedMediaData(MediaLoadData data) {
        this.data = data;
    }
}
