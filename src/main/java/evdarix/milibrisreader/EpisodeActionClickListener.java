package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.BuildHPPodcastShowsWorker;
import fr.fentefen.lefigarov3.data.work.PodcastDatabaseUtils;

/**
 * Click on an action of the podcast options sheet: 0 opens the cast dialog, 1 removes the episode
 * from the ongoing list (stopping it when it is the current track). Both close the sheet.
 */
public final class EpisodeActionClickListener implements View.OnClickListener {
    private final PodcastPlayerView playerView;
    private final PodcastEpisode episode;
    private final int action;

    public EpisodeActionClickListener(PodcastPlayerView playerView, PodcastEpisode episode, int action) {
        this.playerView = playerView;
        this.episode = episode;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = (FragmentActivity) playerView.activity;
        View root = (View) playerView.rootView;
        if (action == 0) {
            StatsManager.handleStat(activity, 26007, episode.getStatMap(playerView.mode));
            // The hidden MediaRouteButton is used only to open the cast dialog.
            MediaRouteButton castButton = root != null ? root.findViewById(R.id.podcast_options_cast_button) : null;
            if (castButton != null) {
                castButton.showDialog();
            }
        } else {
            if (episode.getSlug().equals(playerView.episodeId)) {
                MediaControllerHolder holder = (MediaControllerHolder) playerView.mediaController;
                MediaControllerCompat.TransportControls controls = holder != null ? holder.getTransportControls() : null;
                if (controls != null) {
                    controls.stop();
                }
            }
            // Progress is zeroed 200 ms after the stop request; the worker runs once it is saved.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                PodcastDatabaseUtils.saveEpisodeProgress(activity, episode.getSlug(), 0L, 0);
                BuildHPPodcastShowsWorker.scheduleWork();
            }, 200L);
        }
        playerView.hideOptionsBackground();
    }
}
