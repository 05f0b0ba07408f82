package evdarix.milibrisreader;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import androidx.annotation.RequiresApi;

/** Hands the player's media metrics to the platform's playback session. */
@RequiresApi(31)
public final class MetricsSink {
    public final PlaybackSession session;

    public MetricsSink(PlaybackSession session) {
        this.session = session;
    }

    public void reportTrackChangeEvent(TrackChangeEvent event) {
        session.reportTrackChangeEvent(event);
    }

    public void reportNetworkEvent(NetworkEvent event) {
        session.reportNetworkEvent(event);
    }

    public void reportPlaybackErrorEvent(PlaybackErrorEvent event) {
        session.reportPlaybackErrorEvent(event);
    }

    public void reportPlaybackMetrics(PlaybackMetrics metrics) {
        session.reportPlaybackMetrics(metrics);
    }

    public void reportPlaybackStateEvent(PlaybackStateEvent event) {
        session.reportPlaybackStateEvent(event);
    }
}
