package evdarix.milibrisreader;

import android.content.res.Resources;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Clicks of the full-screen podcast player, by action: 0 cast button, 1 speed, 2 disclaimer,
 * 3 outside the option panels, 4 episode menu, 5 back, 6 play/pause, 7 back 15 s, 8 forward
 * 15 s, 9 sleep timer. On the home page's live TV player, 3 shows or hides its controls.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int action;

    public PlayerClickListener(Object fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (fragment instanceof HomeSectionFragment) {
            View root = ((HomeSectionFragment) fragment).getView();
            View panel = root != null ? root.findViewById(R.id.live_video_control_panel) : null;
            if (panel != null) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            return;
        }
        PodcastBigPlayerFragment player = (PodcastBigPlayerFragment) fragment;
        MediaControllerCompat.TransportControls controls =
                player.mediaViewModel != null ? player.mediaViewModel.getTransportControls() : null;
        PodcastEpisodeDisplayHelper helper = player.displayHelper;
        switch (action) {
            case 0:
                Analytics2.trackEvent(player.getActivity(), 26007, player.buildStatMap());
                return;
            case 1:
                showOptions(player, R.id.speed_options_layout, PodcastBigPlayerFragment.SPEED_LABELS, fr.fentefen.lefigarov3.music.media.MusicService.speedIndex, true);
                return;
            case 2:
            case 3:
                player.hideOptionPanels();
                return;
            case 4:
                if (player.episode != null) {
                    player.playerControls.showPodcastOptions(player.episode, new ArrayList(Collections.singletonList(player.episode)), false);
                }
                return;
            case 5:
                if (player.getActivity() != null) {
                    player.getActivity().onBackPressed();
                }
                return;
            case 6:
                if (view.isSelected()) {
                    if (controls != null) {
                        controls.pause();
                    }
                    Analytics2.trackEvent(player.getActivity(), 26002, player.buildStatMap());
                } else {
                    // Resuming from a position above 0 and starting from 0 are told apart.
                    boolean resume = helper != null && helper.getPosition() > 0;
                    Analytics2.trackEvent(player.getActivity(), resume ? 26003 : 26002, player.buildStatMap());
                    if (controls != null) {
                        controls.play();
                    }
                }
                return;
            case 7:
                if (helper != null && controls != null) {
                    controls.seekTo(Math.max(0, helper.getPosition() - 15) * 1000L);
                }
                return;
            case 8:
                if (helper != null && controls != null) {
                    controls.seekTo(Math.min(helper.getDuration(), helper.getPosition() + 15) * 1000L);
                }
                return;
            default:
                View optionsLayout = player.getView() != null ? player.getView().findViewById(R.id.options_layout) : null;
                // The menu opens only while hidden and when exact alarms may be scheduled.
                if (optionsLayout != null && optionsLayout.getVisibility() == View.GONE
                        && ApiHelper.canScheduleExactAlarms(player.getActivity())) {
                    Resources resources = player.getResources();
                    showOptions(player, R.id.options_items, resources.getStringArray(R.array.podcast_big_player_sleep_options), PlayerConstants.playMode, false);
                    optionsLayout.setVisibility(View.VISIBLE);
                }
        }
    }

    /** Fills an option list (speeds or sleep delays, the sleep list without option 1) and shows it. */
    private static void showOptions(PodcastBigPlayerFragment player, int containerId, String[] labels, int selected, boolean speed) {
        View root = player.getView();
        ViewGroup items = root != null ? (ViewGroup) root.findViewById(containerId) : null;
        if (items == null) {
            return;
        }
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(player.getContext());
        for (int i = 0; i < labels.length; i++) {
            if (!speed && i == 1) {
                continue;
            }
            View option = inflater.inflate(R.layout.view_podcast_big_player_option, items, false);
            ((TextView) option.findViewById(R.id.option_text)).setText(labels[i]);
            if (i == selected) {
                option.findViewById(R.id.option_background).setBackgroundColor(player.getResources()
                        .getColor(R.color.hp_podcast_episode_big_player_sleep_options_selected_background, null));
            }
            option.findViewById(R.id.option_text).setOnClickListener(
                    speed ? new PlaybackClickListener(i, player) : new PlaybackClickListener(player, i));
            items.addView(option);
        }
        items.setVisibility(View.VISIBLE);
        View catcher = root.findViewById(R.id.options_catcher);
        if (catcher != null) {
            catcher.setVisibility(View.VISIBLE);
        }
    }
}
