package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;

/**
 * Hears the single video screen's player: play and pause, the end and readiness are tracked, the
 * preview shows while buffering and hides once ready, and an error closes the screen.
 */
public final class SingleVideoPlayerListener implements PlayerListener {
    public final SingleVideoFragment fragment;

    public SingleVideoPlayerListener(SingleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        fragment.trackEvent(isPlaying ? 20023 : 20029);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        View view = fragment.getView();
        View preview = view != null ? view.findViewById(R.id.preview_layout) : null;
        if (playbackState == 4) {
            fragment.trackEvent(20024);
        } else if (playbackState == 3) {
            if (preview != null) {
                preview.setVisibility(View.GONE);
            }
            // The duration is known only once ready.
            fragment.analyticsParams.put("video_duration", fragment.videoPlayer != null ? fragment.videoPlayer.getDurationSeconds() : null);
        } else if (playbackState == 2 && preview != null) {
            preview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(PlaybackError error) {
        fragment.closeParentActivity();
    }
}
