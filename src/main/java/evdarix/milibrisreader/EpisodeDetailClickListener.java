package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import java.util.Collections;

/**
 * Clicks on the podcast episode detail screen: 0 plays or pauses the episode, 1 opens the cast
 * dialog, 2 goes back, 3 opens the episode's options sheet.
 */
public final class EpisodeDetailClickListener implements View.OnClickListener {
    private final PodcastEpisodeDetailFragment fragment;
    private final int action;

    public EpisodeDetailClickListener(PodcastEpisodeDetailFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        PodcastPlayerView presenter = fragment.detailPresenter;
        switch (action) {
            case 0:
                if (fragment.episode != null) {
                    fragment.playEpisode(null, fragment.episode, Collections.singletonList(fragment.episode));
                }
                break;
            case 1:
                if (v instanceof MediaRouteButton) {
                    ((MediaRouteButton) v).showDialog();
                }
                break;
            case 2:
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            default:
                if (presenter != null && fragment.episode != null) {
                    presenter.showPodcastOptions(fragment.episode, Collections.singletonList(fragment.episode), false);
                }
                break;
        }
    }
}
