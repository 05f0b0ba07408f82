/*
 * Click handler for the podcast player fragment whose action depends on the constructor used: with
 * the position first it applies a playback speed, with the fragment first it sets a sleep timer.
 * Both paths record analytics, hide the option panels and act through the fragment's media
 * controller holder; the position indexes the speed arrays or names a sleep-timer choice.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.HashMap;
import java.util.Map;

public final class PlaybackClickListener implements View.OnClickListener {
    /**
     * 0 from the position-first constructor, 1 from the fragment-first one; argument order alone
     * picks the action.
     */
    public final int action;
    public final int position;
    public final PodcastBigPlayerFragment fragment;

    public PlaybackClickListener(PodcastBigPlayerFragment podcastBigPlayerFragment, int position) {
        this.action = 1;
        this.fragment = podcastBigPlayerFragment;
        this.position = position;
    }

    public PlaybackClickListener(int position, PodcastBigPlayerFragment podcastBigPlayerFragment) {
        this.action = 0;
        this.position = position;
        this.fragment = podcastBigPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        PodcastBigPlayerFragment podcastBigPlayerFragment = this.fragment;
        switch (action) {
            case 0:
                // Position must be a valid index into both SPEED_VALUES and SPEED_LABELS; the
                // static speed index is set before the service is told to change speed.
                MusicService.speedIndex = position;
                androidx.fragment.app.FragmentActivity activity = podcastBigPlayerFragment.getActivity();
                HashMap statMap = podcastBigPlayerFragment.buildStatMap();
                if (statMap != null) {
                    statMap.put("value", PodcastBigPlayerFragment.SPEED_VALUES[position]);
                }
                // The event is sent even when buildStatMap returns null, unlike the sleep-timer
                // path.
                Analytics2.trackEvent(activity, 26035, statMap);
                View view2 = podcastBigPlayerFragment.getView();
                if (view2 != null) {
                    TextView textView = (TextView) view2.findViewById(R.id.speed_time);
                    if (textView != null) {
                        textView.setText(PodcastBigPlayerFragment.SPEED_LABELS[MusicService.speedIndex]);
                    }
                }
                podcastBigPlayerFragment.hideOptionPanels();
                MediaControllerHolder mediaControllerHolder = podcastBigPlayerFragment.mediaViewModel;
                if (mediaControllerHolder != null) {
                    mediaControllerHolder.sendAction("fenbelix.action.change_speed");
                    return;
                }
                return;
            default:
                ApiHelper.scheduleSleepTimer(podcastBigPlayerFragment.getActivity(), position, podcastBigPlayerFragment.displayHelper);
                // Only in play mode 0 with an episode and more than one queued item is the queue
                // cut to this episode and playback restarted from the current position, multiplied
                // by 1000 for the ms key, e.g. 42 becomes 42000.
                if (PlayerConstants.playMode == 0 && podcastBigPlayerFragment.episode != null && PlayerConstants.metadataQueue.size() > 1) {
                    MediaQueueBuilder.fillPodcastQueue(ImmutableLists.singletonList(podcastBigPlayerFragment.episode));
                    PodcastEpisodeDisplayHelper displayHelper = podcastBigPlayerFragment.displayHelper;
                    long positionMs = (displayHelper != null ? displayHelper.getPosition() : 0) * 1000L;
                    Bundle bundle = new Bundle();
                    bundle.putLong("playback_start_position_ms", positionMs);
                    MediaControllerHolder mediaControllerHolder2 = podcastBigPlayerFragment.mediaViewModel;
                    if (mediaControllerHolder2 != null) {
                        android.support.v4.media.session.MediaControllerCompat.TransportControls controls = mediaControllerHolder2.getTransportControls();
                        if (controls != null) {
                            controls.playFromMediaId(podcastBigPlayerFragment.shownMediaId, bundle);
                        }
                    }
                }
                // Analytics fire only when the play mode equals this choice, and the clicked view
                // must be a TextView for its label.
                if (PlayerConstants.playMode == position) {
                    Map statMap2 = podcastBigPlayerFragment.buildStatMap();
                    if (statMap2 != null) {
                        statMap2.put("value", ((TextView) view).getText().toString());
                        Analytics2.trackEvent(podcastBigPlayerFragment.getActivity(), 26006, statMap2);
                    }
                }
                // Panels are hidden and controls refreshed on every sleep-timer click.
                podcastBigPlayerFragment.hideOptionPanels();
                podcastBigPlayerFragment.updateControls();
                return;
        }
    }
}
