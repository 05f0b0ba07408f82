package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;

/**
 * Hears the home page's anniversary video: the player view shows only while playing and the
 * play/pause button once playback is ready; on an error both are hidden.
 */
public final class AnniversaryPlayerListener implements PlayerListener {
    public final HomepageFragment fragment;
    public final View card;

    public AnniversaryPlayerListener(HomepageFragment fragment, View card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (fragment.anniversaryPlayerView != null) {
            fragment.anniversaryPlayerView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            View view = fragment.getView();
            if (view != null && view.findViewById(R.id.anniversary_video_card_play_pause) != null) {
                view.findViewById(R.id.anniversary_video_card_play_pause).setSelected(!isPlaying);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 3) {
            card.findViewById(R.id.anniversary_video_card_play_pause).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(PlaybackError error) {
        if (fragment.anniversaryPlayerView != null) {
            fragment.anniversaryPlayerView.setVisibility(View.GONE);
        }
        card.findViewById(R.id.anniversary_video_card_play_pause).setVisibility(View.GONE);
    }
}
