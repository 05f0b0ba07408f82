/*
 * Drives the full-screen player for whatever the shared media session is playing, which is either
 * a podcast episode or a text-to-speech article. onActivityCreated wires each control to a
 * PlayerClickListener or SeekBarChangeListener by index and observes the session's now-playing
 * metadata and playback state with the view lifecycle. refreshPlayerState rebuilds displayHelper
 * from those values, reloads the episode and its show from content providers only when the media
 * id changes, and fills the views. While the fragment is started, tickProgress reposts itself on
 * handler to advance the shown position and calls updateControls, which also renders and clears
 * the shared sleep timer; statsPending limits analytics to one event per arming.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class PodcastBigPlayerFragment extends Fragment {

    /**
     * SPEED_LABELS is read at MusicService.speedIndex in refreshPlayerState, so that index must
     * stay within these five entries; SPEED_VALUES holds the matching numeric strings in the same
     * order.
     */
    public static final String[] SPEED_VALUES = {"0.5", "0.8", "1", "1.5", "2"};
    public static final String[] SPEED_LABELS = {"x0.5", "x0,8", "x1", "x1,5", "x2"};

    /**
     * Created with the fragment and used only to post progressTicker; onStop removes the pending
     * tick so the loop ends with the started state.
     */
    public final Handler handler = new Handler();

    public MediaControllerHolder mediaViewModel;
    public PlaybackStateCompat playbackState;
    public String mediaId;
    /**
     * Id whose title, image and date are currently on screen; refreshPlayerState compares it with
     * mediaId so the provider queries and image loads run only when playback moves to another
     * item.
     */
    public String shownMediaId;
    public PodcastEpisode episode;
    public PodcastEpisodeDisplayHelper displayHelper;
    public PodcastPlayerView playerControls;

    /**
     * Starts true so the first onStart or refresh can report an event; sendPlayerStats clears it
     * only when it actually sends, and onStop and a media change set it again.
     */
    public boolean statsPending = true;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The player view is built before the null checks below, from the same view, activity and
        // view lifecycle owner the observers use.
        playerControls = new PodcastPlayerView(getView(), getActivity(), 4, getViewLifecycleOwner());

        if (getActivity() != null && getView() != null) {
            if (getView() != null && getView().findViewById(R.id.media_route_button) != null) {
                getView().findViewById(R.id.media_route_button).setOnClickListener(new PlayerClickListener(this, 0));
            }
            CastButtonFactory.setUpMediaRouteButton(getActivity(), (MediaRouteButton) getView().findViewById(R.id.media_route_button));
        }

        if (getView() != null && getView().findViewById(R.id.options_catcher) != null) {
            getView().findViewById(R.id.options_catcher).setOnClickListener(new PlayerClickListener(this, 3));
        }
        if (getView() != null && getView().findViewById(R.id.dots) != null) {
            getView().findViewById(R.id.dots).setOnClickListener(new PlayerClickListener(this, 4));
        }
        if (getView() != null && getView().findViewById(R.id.back) != null) {
            getView().findViewById(R.id.back).setOnClickListener(new PlayerClickListener(this, 5));
        }
        if (getView() != null && getView().findViewById(R.id.play_pause) != null) {
            getView().findViewById(R.id.play_pause).setOnClickListener(new PlayerClickListener(this, 6));
        }
        if (getView() != null && getView().findViewById(R.id.move_back) != null) {
            getView().findViewById(R.id.move_back).setOnClickListener(new PlayerClickListener(this, 7));
        }
        if (getView() != null && getView().findViewById(R.id.move_forward) != null) {
            getView().findViewById(R.id.move_forward).setOnClickListener(new PlayerClickListener(this, 8));
        }
        if (getView() != null && getView().findViewById(R.id.seek_bar) != null) {
            ((SeekBar) getView().findViewById(R.id.seek_bar)).setOnSeekBarChangeListener(new SeekBarChangeListener(this, 2));
        }

        // One listener instance is shared by the sleep icon and the countdown layout, so tapping
        // either runs the same action.
        PlayerClickListener sleepClickListener = new PlayerClickListener(this, 9);
        if (getView() != null && getView().findViewById(R.id.sleep) != null) {
            getView().findViewById(R.id.sleep).setOnClickListener(sleepClickListener);
        }
        if (getView() != null && getView().findViewById(R.id.sleep_layout) != null) {
            getView().findViewById(R.id.sleep_layout).setOnClickListener(sleepClickListener);
        }
        if (getView() != null && getView().findViewById(R.id.speed_time) != null) {
            getView().findViewById(R.id.speed_time).setOnClickListener(new PlayerClickListener(this, 1));
        }
        if (getView() != null && getView().findViewById(R.id.disclaimer) != null) {
            getView().findViewById(R.id.disclaimer).setOnClickListener(new PlayerClickListener(this, 2));
        }

        // The connection is made with the application context, while both observers are bound to
        // the view lifecycle owner, so updates stop reaching this fragment once its view is
        // destroyed.
        mediaViewModel = MediaControllerHolder.connector.connect(getActivity().getApplicationContext(), new ComponentName(getActivity().getApplicationContext(), MusicService.class));
        mediaViewModel.nowPlaying.observe(getViewLifecycleOwner(), new SwitchingDelegate(2, new PlayerStateObserver(this, 0)));
        mediaViewModel.playbackState.observe(getViewLifecycleOwner(), new SwitchingDelegate(2, new PlayerStateObserver(this, 1)));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is reapplied after a configuration change because the view is not recreated
        // here; onStart applies it as well.
        AppUtils.applyTabletPaddingToViews(getView());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast_big_player, container, false);
        View topBar = view.findViewById(R.id.top_bar_layout);
        // Insets are applied only to the top bar, through an InsetsListener built from the root
        // view.
        InsetsListener insetsListener = new InsetsListener(view, 23);
        WeakHashMap viewTags = ViewTagStore.tags;
        InsetsHelper.setOnApplyWindowInsetsListener(topBar, insetsListener);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sends any pending analytics event, then starts the once-per-tick progress loop that
        // onStop cancels.
        sendPlayerStats();
        tickProgress();
        AppUtils.applyTabletPaddingToViews(getView());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Re-arming the flag means each return to the started state can report the player again.
        statsPending = true;
        handler.removeCallbacks(progressTicker);
    }

    /**
     * Advances displayHelper by one second per tick while really playing, then redraws; the delay
     * scales the tick with playback speed so one tick stays one second of media, e.g. a speed of
     * 1.5 gives (long) 666.67 = 666 ms and a speed of 2 gives 500 ms.
     */
    public final void tickProgress() {
        if (displayHelper != null && displayHelper.isReallyPlaying()) {
            displayHelper.setPosition(displayHelper.getPosition() + 1);
        }
        updateControls();

        long delay = (long) (1000.0F / MusicService.PLAYBACK_SPEEDS[MusicService.speedIndex]);
        handler.postDelayed(progressTicker, delay);
    }

    public final void refreshPlayerState() {
        // Nothing is read until onActivityCreated has connected the controller.
        if (mediaViewModel == null) {
            return;
        }
        String previousMediaId = mediaId;
        // Falls back to the holder's default state when no value has been published yet, so
        // playbackState is never left unset.
        playbackState = mediaViewModel.playbackState != null && mediaViewModel.playbackState.getValue() != null ? (PlaybackStateCompat) mediaViewModel.playbackState.getValue() : MediaControllerHolder.DEFAULT_PLAYBACK_STATE;
        MediaMetadataCompat metadata = mediaViewModel.nowPlaying != null && mediaViewModel.nowPlaying.getValue() != null ? (MediaMetadataCompat) mediaViewModel.nowPlaying.getValue() : MediaControllerHolder.DEFAULT_METADATA;
        // The id changes only when the metadata carries both an id and a title; otherwise the
        // previous mediaId is kept.
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null && metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) != null) {
            mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        }
        // Position comes from the live value only, so it is 0 while no state has been published,
        // even though playbackState above holds the default.
        PlaybackStateCompat currentState = mediaViewModel.playbackState != null ? (PlaybackStateCompat) mediaViewModel.playbackState.getValue() : null;
        long position = currentState != null ? currentState.getPosition() : 0L;
        long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        // displayHelper exists only with a non-empty id and a positive duration; milliseconds
        // become whole seconds, e.g. duration 95,500 ms gives 95 and position 30,999 ms gives 30.
        // With null, updateControls leaves the seek bar and times as they were.
        displayHelper = mediaId != null && mediaId.length() > 0 && duration > 0 ? new PodcastEpisodeDisplayHelper(Objects.requireNonNull(mediaId), (int) (duration / 1000L), (int) (position / 1000L), playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING, 3) : null;

        updateControls();

        // Runs only when the current id differs from the one shown, so repeated state updates for
        // the same item don't re-query providers or reload images.
        if (!Equality.areEqual(mediaId, shownMediaId)) {
            shownMediaId = mediaId;

            // For text-to-speech the title and image come straight from the metadata, the
            // disclaimer and speed label are shown and the dots menu is hidden.
            if (isTtsPlaying()) {
                String title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
                String imageUrl = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);
                if (getView() != null && getView().findViewById(R.id.title) != null) { getView().findViewById(R.id.title).setSelected(true); }
                if (getView() != null && getView().findViewById(R.id.title) != null) { ((TextView) getView().findViewById(R.id.title)).setText(title); }
                // An empty or missing icon URI falls back to the placeholder drawable.
                if (imageUrl != null && imageUrl.length() > 0) {
                    AppUtils.loadImage(getView() == null ? null : (ImageView) getView().findViewById(R.id.image), imageUrl, R.drawable.placeholder);
                } else {
                    if (getView() != null && getView().findViewById(R.id.image) != null) { ((ImageView) getView().findViewById(R.id.image)).setImageResource(R.drawable.placeholder); }
                }

                if (getView() != null && getView().findViewById(R.id.disclaimer) != null) { getView().findViewById(R.id.disclaimer).setVisibility(View.VISIBLE); }
                if (getView() != null && getView().findViewById(R.id.header) != null) { ((TextView) getView().findViewById(R.id.header)).setText(getString(R.string.article_big_player_tts_header)); }
                if (getView() != null && getView().findViewById(R.id.dots) != null) { getView().findViewById(R.id.dots).setVisibility(View.GONE); }
                if (getView() != null && getView().findViewById(R.id.speed_time) != null) { getView().findViewById(R.id.speed_time).setVisibility(View.VISIBLE); }
                if (getView() != null && getView().findViewById(R.id.speed_time) != null) { ((TextView) getView().findViewById(R.id.speed_time)).setText(SPEED_LABELS[MusicService.speedIndex]); }

            } else {
                // episode is cleared first so a failed or empty lookup never leaves the previous
                // item's episode in place.
                Cursor cursor = null;
                episode = null;
                Context context = getContext();
                if (context != null && shownMediaId != null && shownMediaId.length() > 0) {
                    try {
                        // Only the first row is used; any exception is logged and the finally
                        // block closes the cursor whether or not the query worked.
                        cursor = context.getContentResolver().query(PodcastEpisodeContract.buildEpisodeUri(shownMediaId), null, null, null, null);
                        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                            episode = PodcastEpisode.Companion.newInstance(cursor);
                        }
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // The show is looked up only when the episode was found and has a non-empty show
                // id, so podcast is non-null only together with episode.
                PodcastShow podcast = null;
                context = getContext();
                if (context != null && episode != null && episode.getShowId() != null && episode.getShowId().length() > 0) {
                    try {
                        cursor = context.getContentResolver().query(PodcastShowColumns.buildShowUri(episode.getShowId()), null, null, null, null);
                        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                            podcast = PodcastShow.Companion.newInstance(cursor);
                        }
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // The header shows the show title, and an episode without its own photo takes the
                // show's photo; episode is non-null here because the show lookup requires it.
                if (podcast != null) {
                    if (getView() != null && getView().findViewById(R.id.header) != null) {
                        ((TextView) getView().findViewById(R.id.header)).setText(podcast.getTitle());
                    }
                    if (episode.getPhoto() == null) {
                        episode.setPhoto(podcast.getPhoto());
                    }
                }
                if (episode != null) {
                    // An empty or missing show title on the episode is filled from the show
                    // record.
                    if (podcast != null && (episode.getShowTitle() == null || episode.getShowTitle().length() <= 0)) {
                        episode.setShowTitle(podcast.getTitle());
                    }
                    if (getView() != null && getView().findViewById(R.id.title) != null) { getView().findViewById(R.id.title).setSelected(true); }
                    if (getView() != null && getView().findViewById(R.id.title) != null) { ((TextView) getView().findViewById(R.id.title)).setText(episode.getTitle()); }
                    // The image URL is used only when photo, image and URL are all present and the
                    // URL is non-empty; anything else shows the placeholder.
                    if (episode.getPhoto() != null && episode.getPhoto().getImage() != null && episode.getPhoto().getImage().getUrl() != null && episode.getPhoto().getImage().getUrl().length() > 0) {
                        AppUtils.loadImage(getView() == null ? null : (ImageView) getView().findViewById(R.id.image), episode.getPhoto() == null || episode.getPhoto().getImage() == null ? null : episode.getPhoto().getImage().getUrl(), R.drawable.placeholder);
                    } else {
                        if (getView() != null && getView().findViewById(R.id.image) != null) { ((ImageView) getView().findViewById(R.id.image)).setImageResource(R.drawable.placeholder); }
                    }
                    // A positive publish date is shown as the "today" string when it falls on the
                    // same day, otherwise through the French date formatter; zero or negative
                    // hides the date view.
                    if (episode.getPublishDate() > 0) {
                        if (getView() != null && getView().findViewById(R.id.date) != null) { getView().findViewById(R.id.date).setVisibility(View.VISIBLE); }
                        String dateString = AppUtils.isSameDay(episode.getPublishDate()) ? getString(R.string.podcast_episodes_today) : AppConstants.frenchDateFormat.printer.format(episode.getPublishDate());
                        if (getView() != null && getView().findViewById(R.id.date) != null) { ((TextView) getView().findViewById(R.id.date)).setText(dateString); }
                    } else {
                        if (getView() != null && getView().findViewById(R.id.date) != null) { getView().findViewById(R.id.date).setVisibility(View.GONE); }
                    }

                    // Redraws once the episode is loaded.
                    updateControls();
                }
            }

            // A newly shown item re-arms the flag and reports at once; if neither an episode was
            // found nor text-to-speech is playing, nothing is sent and the flag stays set for a
            // later call.
            statsPending = true;
            sendPlayerStats();
        }

        // By this point the block above has already run for any new id, so this call sends only if
        // statsPending is still set.
        if (!Equality.areEqual(previousMediaId, mediaId)) {
            sendPlayerStats();
        }
    }

    public final void updateControls() {
        // Seek bar range and progress are in whole seconds taken from displayHelper; with no
        // helper these views keep their earlier values.
        if (displayHelper != null) {
            if (getView() != null && getView().findViewById(R.id.seek_bar) != null) { ((SeekBar) getView().findViewById(R.id.seek_bar)).setMax(displayHelper != null ? displayHelper.getDuration() : 0); }
            if (getView() != null && getView().findViewById(R.id.seek_bar) != null) { ((SeekBar) getView().findViewById(R.id.seek_bar)).setProgress(displayHelper != null ? displayHelper.getPosition() : 0); }
            if (getView() != null && getView().findViewById(R.id.current_time) != null) { ((TextView) getView().findViewById(R.id.current_time)).setText(displayHelper != null ? displayHelper.getCurrentSimpleTime() : null); }
            if (getView() != null && getView().findViewById(R.id.duration) != null) { ((TextView) getView().findViewById(R.id.duration)).setText(displayHelper != null ? displayHelper.getTotalSimpleTime() : null); }
            if (getView() != null && getView().findViewById(R.id.play_pause) != null) { getView().findViewById(R.id.play_pause).setSelected(displayHelper != null && displayHelper.isPlaying()); }
        }

        // A live stream hides both skip buttons (INVISIBLE keeps their layout space) and disables
        // seeking.
        boolean isLive = PlayerSessionState.live;
        if (playerControls != null) {
            playerControls.updateTtsAdVisibility();
        }
        if (getView() != null && getView().findViewById(R.id.move_back) != null) { getView().findViewById(R.id.move_back).setVisibility(isLive ? View.INVISIBLE : View.VISIBLE); }
        if (getView() != null && getView().findViewById(R.id.move_forward) != null) { getView().findViewById(R.id.move_forward).setVisibility(isLive ? View.INVISIBLE : View.VISIBLE); }
        if (getView() != null && getView().findViewById(R.id.seek_bar) != null) { getView().findViewById(R.id.seek_bar).setEnabled(!isLive); }

        String currentEpisodeId = PlayerSessionState.currentMediaId;
        // Starts from the shared end time; mode 0 below replaces it with a value derived from the
        // displayed item.
        long sleepEndTime = SleepTimer.endTime;
        // Sleep mode 0: stop at the end of the given episode
        if (SleepTimer.mode == 0) {
            // When the displayed item is the timer's episode, the end is recomputed from the
            // remaining seconds, e.g. duration 600 and position 540 give now + 60,000 ms. A
            // position at or past the end, or a different episode, gives 0, which expires the
            // timer below. Without a helper or id, the shared end time is kept.
            if (displayHelper != null && displayHelper.getId() != null && displayHelper.getId().length() > 0) {
                if (Equality.areEqual(displayHelper != null ? displayHelper.getId() : null, SleepTimer.episodeId)) {
                    int duration = displayHelper != null ? displayHelper.getDuration() : 0;
                    int position = displayHelper != null ? displayHelper.getPosition() : 0;
                    // A zero duration leaves sleepEndTime unchanged.
                    if (duration > 0) {
                        if (duration > position) {
                            sleepEndTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(duration - position);
                        } else {
                            sleepEndTime = 0;
                        }
                    }
                } else {
                    sleepEndTime = 0;
                }
            }
        }

        // While a timer runs, the countdown takes the sleep button's place. When no timer is
        // active or it has expired, this clears the shared sleep state and swaps them back. This
        // method is what ends an expired timer.
        if (SleepTimer.mode >= 0 && sleepEndTime > System.currentTimeMillis()) {
            if (getView() != null && getView().findViewById(R.id.sleep) != null) { getView().findViewById(R.id.sleep).setVisibility(View.GONE); }
            if (getView() != null && getView().findViewById(R.id.sleep_layout) != null) { getView().findViewById(R.id.sleep_layout).setVisibility(View.VISIBLE); }
            // Shown as minutes and seconds, e.g. 125 s left gives "02:05"; minutes are not
            // wrapped, so 6,000 s gives "100:00".
            long secondsLeft = (sleepEndTime - System.currentTimeMillis()) / 1000;
            if (getView() != null && getView().findViewById(R.id.sleep_time) != null) { ((TextView) getView().findViewById(R.id.sleep_time)).setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60)); }

        } else {
            SleepTimer.endTime = -1;
            SleepTimer.mode = -1;
            SleepTimer.episodeId = null;
            if (getView() != null && getView().findViewById(R.id.sleep_layout) != null) { getView().findViewById(R.id.sleep_layout).setVisibility(View.GONE); }
            if (getView() != null && getView().findViewById(R.id.sleep) != null) { getView().findViewById(R.id.sleep).setVisibility(View.VISIBLE); }
        }
    }

    /**
     * Hides the options catcher together with both option panels so none is left visible on its
     * own.
     */
    public final void hideOptionPanels() {
        if (getView() != null && getView().findViewById(R.id.options_catcher) != null) { getView().findViewById(R.id.options_catcher).setVisibility(View.GONE); }
        if (getView() != null && getView().findViewById(R.id.options_layout) != null) { getView().findViewById(R.id.options_layout).setVisibility(View.GONE); }
        if (getView() != null && getView().findViewById(R.id.speed_options_layout) != null) { getView().findViewById(R.id.speed_options_layout).setVisibility(View.GONE); }
    }

    /**
     * Text-to-speech is detected by matching mediaId against PlayerConstants.currentMediaId, not
     * by anything in the metadata.
     */
    public final boolean isTtsPlaying() {
        return Equality.areEqual(mediaId, PlayerConstants.currentMediaId);
    }

    /**
     * Text-to-speech gets a map keyed by graphql_id with location "player"; a podcast uses the
     * episode's own map built with 4; with neither, the result is null.
     */
    public final HashMap buildStatMap() {
        if (isTtsPlaying()) {
            HashMap statMap = new HashMap<>();
            statMap.put("graphql_id", mediaId);
            statMap.put("location", "player");
            return statMap;
        } else if (episode != null) {
            return episode.getStatMap(4);
        } else {
            return null;
        }
    }

    /**
     * Sends the podcast event 26016 with the episode's map built with null, or the text-to-speech
     * event 26041 with buildStatMap; the flag is cleared only when one of them is sent.
     */
    public final void sendPlayerStats() {
        if (statsPending) {
            if (episode != null && !isTtsPlaying()) {
                statsPending = false;
                Analytics2.trackEvent(getActivity(), 26016, episode != null ? episode.getStatMap(null) : null);
            } else if (isTtsPlaying()) {
                statsPending = false;
                Analytics2.trackEvent(getActivity(), 26041, buildStatMap());
            }
        }
    }

    /**
     * Each run calls tickProgress, which posts this same Runnable again, so the loop continues
     * until onStop removes it.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            tickProgress();
        }
    };
}
