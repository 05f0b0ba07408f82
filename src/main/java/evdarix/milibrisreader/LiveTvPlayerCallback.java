package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

/**
 * Hears the home page's live TV player: once playback is ready the row's control panel shows, and
 * a player whose fragment is no longer started, or while a video plays in its own
 * screen, is stopped at once, its play button marked
 * stopped; on an error the player and its controls are hidden.
 */
public final class LiveTvPlayerCallback implements PlayerListener {
    public final int kind;
    public final HomeAdapter adapter;
    public final View view;

    public LiveTvPlayerCallback(int kind, HomeAdapter adapter, View view, boolean unused) {
        this.kind = kind;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState != 3) {
            return;
        }
        view.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
        HomeSectionFragment fragment = adapter.fragment;
        if ((!fragment.isStarted || UnifiedVideoActivity.instanceCount != 0) && fragment.fenbelixTvPlayer != null) {
            fragment.fenbelixTvPlayer.stopPlayback();
            view.findViewById(R.id.live_video_play).setSelected(true);
        }
    }

    @Override
    public void onPlayerError(PlaybackError error) {
        HomeSectionFragment fragment = adapter.fragment;
        if (fragment.fenbelixTvPlayerView != null) {
            fragment.fenbelixTvPlayerView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
    }
}
