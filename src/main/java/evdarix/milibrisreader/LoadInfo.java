package evdarix.milibrisreader;

import androidx.media3.exoplayer.source.LoadEventInfo;

/** What a media load reported (its data spec, headers, timings and bytes), as the player's load events carry it. */
public final class LoadInfo {
    public final LoadEventInfo info;

    public LoadInfo(LoadEventInfo info) {
        this.info = info;
    }
}
