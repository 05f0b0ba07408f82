/*
 * Supplies either a single playback window or a single period describing a StaticMediaTimeline,
 * chosen by the kind given at construction. Kind 0 yields the window, and any other kind yields
 * the period. Both take their duration from the timeline's durationUs.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PlayerSourceSupplier implements VoidCallback2 {
    public final int kind;
    public final StaticMediaTimeline owner;

    public PlayerSourceSupplier(StaticMediaTimeline timeline, int i) {
        this.kind = i;
        this.owner = timeline;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        StaticMediaTimeline timeline = this.owner;
        switch (i) {
            case 0: {
                // The window's media entry uses default clipping, live and request settings, no
                // stream keys or subtitles, and a fresh DrmBuilder, so no DRM settings are
                // attached.
                PlaybackWindow window = new PlaybackWindow();
                Object uid = PlaybackWindow.DEFAULT_UID;
                Uri uri = timeline.uri;
                ClippingBuilder clippingBuilder = new ClippingBuilder();
                DrmBuilder drmBuilder = new DrmBuilder();
                List streamKeys = Collections.EMPTY_LIST;
                EntryMap emptyCollection = EntryMap.emptyMapField;
                ReadOnlyList subtitles = ReadOnlyList.EMPTY;
                LiveConfigBuilder liveConfigBuilder = new LiveConfigBuilder();
                RequestInfo requestMetadata = RequestInfo.EMPTY;
                // A DRM license URI is only valid together with a DRM scheme
                StateChecks.check(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
                // Without a timeline uri, the entry has no local configuration.
                LocalConfig localConfig = uri != null
                        ? new LocalConfig(uri, null, drmBuilder.scheme != null ? new DrmSettings(drmBuilder) : null, null, streamKeys, subtitles,
                        -9223372036854775807L) : null;
                window.setWindow(uid, new MediaEntry("", new ClippingProperties(clippingBuilder), localConfig, new LiveConfig(liveConfigBuilder), MediaMetadataInfo.EMPTY, requestMetadata), null, -9223372036854775807L,
                        -9223372036854775807L, -9223372036854775807L, true, false, null, 0L, timeline.durationUs, 0, 0, 0L);
                return window;
            }
            default: {
                TimelinePeriod period = new TimelinePeriod();
                UUID id = timeline.id;
                // The timeline id is passed as both of the first two arguments, followed by 0, the
                // duration, 0L and an empty ad schedule state.
                period.set(id, id, 0, timeline.durationUs, 0L, AdScheduleState.NONE, false);
                return period;
            }
        }
    }
}
