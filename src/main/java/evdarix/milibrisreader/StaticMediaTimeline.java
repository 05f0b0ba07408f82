package evdarix.milibrisreader;

import android.net.Uri;

import java.util.UUID;

/** A timeline of one fixed item: its uri, duration and id, from which its single window and period are made. */
public final class StaticMediaTimeline {
    public final Uri uri;
    public final long durationUs;
    public final UUID id;

    public StaticMediaTimeline(Uri uri, long durationUs, UUID id) {
        this.uri = uri;
        this.durationUs = durationUs;
        this.id = id;
    }
}
