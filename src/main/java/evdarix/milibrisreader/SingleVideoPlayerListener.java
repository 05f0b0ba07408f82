package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import fr.fentefen.lefigarov3.R;

/**
 * Hears the single video's player: play and pause are tracked; at the end the stat is sent and a
 * playlist video replays once from the start, else the pager moves to the next video; ready hides
 * the preview and keeps the duration, buffering shows it; an error closes the screen.
 */
public final class SingleVideoPlayerListener implements PlayerListener {
    public final SingleVideoFragment fragment;
    public boolean wasRestarted;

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
        if (playbackState == 4) {
            fragment.trackEvent(20024);
            Fragment parent = fragment.getParentFragment();
            if (parent == null || parent instanceof MultiVideoFragment) {
                if (fragment.fromPlaylistDownload && !wasRestarted) {
                    wasRestarted = true;
                    if (fragment.videoPlayer != null) {
                        fragment.videoPlayer.prepareSource(0L, true);
                    }
                } else if (parent != null && parent.getView() != null) {
                    ViewPager2 pager = parent.getView().findViewById(R.id.viewPager);
                    if (pager != null) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                }
            }
        } else if (playbackState == 3) {
            if (fragment.playerView != null) {
                fragment.playerView.setControllerShowTimeoutMs(-1);
                fragment.playerView.setControllerHideOnTouch(false);
            }
            if (view != null && view.findViewById(R.id.preview_layout) != null) {
                view.findViewById(R.id.preview_layout).setVisibility(View.GONE);
            }
            fragment.analyticsParams.put("video_duration", fragment.videoPlayer != null ? fragment.videoPlayer.getDurationSeconds() : null);
        } else if (playbackState == 2) {
            if (view != null && view.findViewById(R.id.preview_layout) != null) {
                view.findViewById(R.id.preview_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackError error) {
        fragment.closeParentActivity();
    }
}
