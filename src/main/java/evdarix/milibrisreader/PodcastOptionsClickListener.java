package evdarix.milibrisreader;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.RadioCommons;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.fragments.PodcastBigPlayerFragment;

/**
 * Clicks on the mini players and the podcast options sheet of a {@link PodcastPlayerView}:
 * 0 and 2 close the sheet, 1 toggles stopping at the end of the episode, 3 and 6 stop playback,
 * 4 plays or pauses, 5 opens the big player, 7 plays the radio.
 */
public final class PodcastOptionsClickListener implements View.OnClickListener {
    private final PodcastPlayerView playerView;
    private final int action;

    public PodcastOptionsClickListener(PodcastPlayerView playerView, int action) {
        this.playerView = playerView;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = (FragmentActivity) playerView.activity;
        View root = (View) playerView.rootView;
        MediaControllerHolder holder = (MediaControllerHolder) playerView.mediaController;
        MediaControllerCompat.TransportControls controls = holder != null ? holder.getTransportControls() : null;
        PodcastEpisodeDisplayHelper helper = (PodcastEpisodeDisplayHelper) playerView.episodeHelper;
        switch (action) {
            case 1:
                if (PodcastBigPlayerFragment.Companion.checkIfAlarmIsEnabled(activity)) {
                    // 1 arms the stop at the end of the episode; a positive other option gives 1 - option.
                    int option = RadioCommons.INSTANCE.getSLEEP_OPTION();
                    int sleepOption = option != 1 && option > 0 ? 1 - option : 1;
                    PodcastBigPlayerFragment.Companion.handleSleep(activity, sleepOption, helper);
                }
                playerView.hideOptionsBackground();
                break;
            case 3:
                if (controls != null) {
                    controls.stop();
                }
                break;
            case 4:
                if (controls == null) {
                    break;
                }
                // The button is selected while playing, so a tap on a selected button pauses.
                if (v.isSelected()) {
                    StatsManager.handleStat(activity, 26002, playerView.buildStatsMap());
                    controls.pause();
                } else {
                    int stat = helper != null && helper.getPosition() > 0 ? 26003 : 26001;
                    StatsManager.handleStat(activity, stat, playerView.buildStatsMap());
                    controls.play();
                }
                break;
            case 5:
                View container = activity != null ? activity.findViewById(R.id.fragment_container) : null;
                if (helper == null || helper.getId().isEmpty() || container == null) {
                    break;
                }
                StatsManager.handleStat(activity, 26004, playerView.buildStatsMap());
                container.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_fragment, 0, 0, R.anim.exit_fragment);
                transaction.replace(R.id.fragment_container, PodcastBigPlayerFragment.Companion.newInstance());
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            case 6:
            case 7:
                String radioUrl = CommonsBase.RADIO_URL;
                // Without a radio URL the play button also stops and hides the player.
                if (action == 7 && !radioUrl.isEmpty()) {
                    playerView.togglePlayback(radioUrl, null, null);
                    break;
                }
                if (controls != null) {
                    controls.stop();
                }
                View layout = root != null ? root.findViewById(R.id.small_player_layout) : null;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                break;
            default:
                playerView.hideOptionsBackground();
                break;
        }
    }
}
