package evdarix.milibrisreader;

import androidx.media3.common.Format;

/** A track of the media: its id, type and format, as a container describes it. */
public final class TrackInfo {
    public final int id;
    public final int type;
    public final Format format;

    public TrackInfo(int id, int type, Format format) {
        this.id = id;
        this.type = type;
        this.format = format;
    }
}
