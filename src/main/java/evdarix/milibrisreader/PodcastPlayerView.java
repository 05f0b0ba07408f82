/*
 * Drives a mini player and an episode options panel inside a given root view, fed by a media
 * session connection to MusicService. The view-based constructor wires click listeners, connects
 * through MediaBrowserConnector and observes now-playing metadata and playback state on the
 * lifecycle owner. refreshPlayerState reads both values, rebuilds the episode display helper and
 * shows the radio, text-to-speech or podcast layout. start and stop bracket a ticker on the shared
 * Handler that advances the helper's position once per media second, and togglePlayback sends
 * pause or play-from-id commands through the holder's transport controls. Two other constructors
 * reuse the same fields for unrelated values, and toString reports them only for the builder-based
 * variant.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.CommonsBase;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.cast.framework.CastButtonFactory;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PodcastPlayerView {
    // Tells which constructor built this object; toString depends on it.
    public final int variant;
    /**
     * Variant 0: the player's root View, possibly null; variant 1: the builder's ProxyDetector;
     * variant 2: a String. The player methods cast it to View, so only variant 0 gives them the
     * type they expect.
     */
    public final Object rootView;
    /**
     * Variant 0: the FragmentActivity used as Context; variant 1: the SynchronizationContext;
     * variant 2: a String.
     */
    public final Object activity;
    /**
     * Variant 0: the mode passed in, where 4 skips the mini player wiring and 2 hides the
     * open-show row; it is also sent as "location" in stats maps. Variant 1: the default port.
     */
    public final int mode;
    /**
     * Variant 0: a Handler created on construction that schedules progressTicker; variant 1: the
     * TaskExecutor; variant 2: a String.
     */
    public final Object handler;
    /**
     * Variant 0: the runnable that tickProgress posts and stop removes; variant 1: the
     * MetricRecorder; variant 2: a String.
     */
    public final Object progressTicker;
    /**
     * Variant 0: the MediaControllerHolder returned by the connector, whose live data and
     * transport controls every playback call goes through; variant 1: the ChannelLogger; variant
     * 2: a RecordDetails.
     */
    public final Object mediaController;
    /**
     * Variant 0: the current media id, null until refreshPlayerState sees metadata with both a
     * media id and a title; variant 1: the ServiceConfigParser; variant 2: a String.
     */
    public Object episodeId;
    /**
     * Variant 0: the last PlaybackStateCompat read by refreshPlayerState, null before its first
     * run; variant 1: the ScheduledExecutor; variant 2: a String.
     */
    public Object playbackState;
    /**
     * Variant 0: the display helper rebuilt by each refreshPlayerState, null when there is no
     * usable episode; variant 1: the NameResolverRegistry; variant 2: a String.
     */
    public Object episodeHelper;

    /**
     * Stores its arguments straight into the shared fields with no checks, as variant 2; toString
     * gives this variant the default Object text.
     */
    public PodcastPlayerView(String episodeId, String rootView, String activity, String playbackState,
            RecordDetails mediaController, String handler, String progressTicker, String episodeHelper, int mode) {
        variant = 2;
        this.episodeId = episodeId;
        this.rootView = rootView;
        this.activity = activity;
        this.playbackState = playbackState;
        this.mediaController = mediaController;
        this.handler = handler;
        this.progressTicker = progressTicker;
        this.episodeHelper = episodeHelper;
        this.mode = mode;
    }

    /**
     * Copies resolver arguments from the builder. defaultPort, proxyDetector, syncContext and
     * serviceConfigParser are each passed to Preconditions.checkNotNull with a message naming the
     * value, while the executor, logger, recorder and registry are copied unchecked and may be
     * null.
     */
    public PodcastPlayerView(ResolverArgsBuilder builder) {
        this.variant = 1;
        Integer defaultPort = (Integer) builder.defaultPort;
        Preconditions.checkNotNull(defaultPort, "defaultPort not set");
        this.mode = defaultPort;
        ProxyDetector proxyDetector = (ProxyDetector) builder.proxyDetector;
        Preconditions.checkNotNull(proxyDetector, "proxyDetector not set");
        rootView = proxyDetector;
        SynchronizationContext syncContext = (SynchronizationContext) builder.syncContext;
        Preconditions.checkNotNull(syncContext, "syncContext not set");
        this.activity = syncContext;
        ServiceConfigParser serviceConfigParser = (ServiceConfigParser) builder.serviceConfigParser;
        Preconditions.checkNotNull(serviceConfigParser, "serviceConfigParser not set");
        episodeId = serviceConfigParser;
        playbackState = (ScheduledExecutor) builder.scheduledExecutorService;
        mediaController = (ChannelLogger) builder.channelLogger;
        handler = (TaskExecutor) builder.executor;
        progressTicker = (MetricRecorder) builder.metricRecorder;
        episodeHelper = (NameResolverRegistry) builder.nameResolverRegistry;
    }

    /**
     * Builds the live player. root may be null, in which case every view lookup is skipped, but
     * activity and lifecycleOwner must not be, since both are dereferenced.
     */
    public PodcastPlayerView(View root, FragmentActivity activity, int mode, LifecycleOwner lifecycleOwner) {
        this.variant = 0;
        // getClass throws NullPointerException at once if lifecycleOwner is null, before any
        // listener is attached.
        lifecycleOwner.getClass();
        this.rootView = root;
        this.activity = activity;
        this.mode = mode;
        this.handler = new Handler();
        // The ticker is created once and reused, so stop removes exactly the runnable that
        // tickProgress posts.
        this.progressTicker = new ClearRunnable(this, 5);
        // In mode 4 the small player and radio controls get no listeners; the options panel below
        // is wired in every mode.
        if (mode != 4) {
            View closeButton = root != null ? root.findViewById(R.id.small_player_close) : null;
            if (closeButton != null) {
                closeButton.setOnClickListener(new PodcastOptionsClickListener(this, 3));
            }
            View playPauseButton = root != null ? root.findViewById(R.id.small_player_play_pause) : null;
            if (playPauseButton != null) {
                playPauseButton.setOnClickListener(new PodcastOptionsClickListener(this, 4));
            }
            View playerClickable = root != null ? root.findViewById(R.id.mini_player_clickable) : null;
            if (playerClickable != null) {
                playerClickable.setOnClickListener(new PodcastOptionsClickListener(this, 5));
            }
            View radioCloseButton = root != null ? root.findViewById(R.id.radio_player_close) : null;
            if (radioCloseButton != null) {
                radioCloseButton.setOnClickListener(new PodcastOptionsClickListener(this, 6));
            }
            View radioPlayPauseButton = root != null ? root.findViewById(R.id.radio_play_pause) : null;
            if (radioPlayPauseButton != null) {
                radioPlayPauseButton.setOnClickListener(new PodcastOptionsClickListener(this, 7));
            }
            LottieAnimationView radioAnimation = (LottieAnimationView) (root != null ? root.findViewById(R.id.radio_animation) : null);
            if (radioAnimation != null) {
                AnimationLoadedListener loadedListener = new AnimationLoadedListener(this, 1);
                radioAnimation.addLottieOnCompositionLoadedListener(loadedListener);
            }
        }
        // Connects to MusicService through the shared connector using the application context, and
        // keeps the returned holder for every later playback call.
        MediaBrowserConnector connector = MediaControllerHolder.connector;
        Context context = activity;
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        ComponentName service = new ComponentName(context.getApplicationContext(), MusicService.class);
        this.mediaController = connector.connect(applicationContext, service);
        // Each observer is registered against lifecycleOwner; a holder whose live data is null
        // gets no observer for it.
        LiveDataHolder metadataLiveData = ((MediaControllerHolder) this.mediaController).nowPlaying;
        if (metadataLiveData != null) {
            metadataLiveData.observe(lifecycleOwner, new SwitchingDelegate(1, new MediaController(this, 0)));
        }
        LiveDataHolder playbackLiveData = ((MediaControllerHolder) this.mediaController).playbackState;
        if (playbackLiveData != null) {
            playbackLiveData.observe(lifecycleOwner, new SwitchingDelegate(1, new MediaController(this, 1)));
        }
        // The cast button is set up only when there is a root to find it in.
        if (root != null) {
            CastButtonFactory.setUpMediaRouteButton(context, (MediaRouteButton) root.findViewById(R.id.podcast_options_cast_button));
        }
        View optionsCloseButton = root != null ? root.findViewById(R.id.podcast_options_close) : null;
        if (optionsCloseButton != null) {
            optionsCloseButton.setOnClickListener(new PodcastOptionsClickListener(this, 0));
        }
        View optionsBackground = root != null ? root.findViewById(R.id.podcast_options_background) : null;
        if (optionsBackground != null) {
            optionsBackground.setOnClickListener(new PodcastOptionsClickListener(this, 2));
        }
        // Mode 2 hides the open-show row here, and showPodcastOptions never re-shows it in that
        // mode.
        if (mode == 2 && root != null) {
            View showOpenLayout = root.findViewById(R.id.podcast_options_show_open_layout);
            if (showOpenLayout != null) {
                showOpenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the latest metadata and playback state from the holder and redraws the mini player. It
     * does nothing when there is no holder, and missing live data values fall back to the holder's
     * defaults.
     */
    public final void refreshPlayerState() {
        MediaMetadataCompat metadataCompat;
        MediaControllerHolder mediaControllerHolder = (MediaControllerHolder) this.mediaController;
        if (mediaControllerHolder != null) {
            LiveDataHolder metadataLiveData = mediaControllerHolder.nowPlaying;
            LiveDataHolder playbackLiveData = mediaControllerHolder.playbackState;
            updateTtsAdVisibility();
            String oldEpisodeId = (String) this.episodeId;
            // A null live data or value falls back to
            // MediaControllerHolder.DEFAULT_PLAYBACK_STATE.
            this.playbackState = (playbackLiveData == null || playbackLiveData.getValue() == null) ? MediaControllerHolder.DEFAULT_PLAYBACK_STATE : (PlaybackStateCompat) playbackLiveData.getValue();
            if (metadataLiveData == null || metadataLiveData.getValue() == null) {
                metadataCompat = MediaControllerHolder.DEFAULT_METADATA;
            } else {
                metadataCompat = (MediaMetadataCompat) metadataLiveData.getValue();
            }
            // Throws NullPointerException if the chosen metadata, including the default, is null.
            metadataCompat.getClass();
            // The id is taken only when both MEDIA_ID and TITLE are present, so metadata lacking
            // either leaves the previous episodeId in place.
            if (metadataCompat.getString("android.media.metadata.MEDIA_ID") != null) {
                if (metadataCompat.getString("android.media.metadata.TITLE") != null) {
                    this.episodeId = metadataCompat.getString("android.media.metadata.MEDIA_ID");
                }
            }
            String newEpisodeId = (String) this.episodeId;
            if ((newEpisodeId != null || oldEpisodeId == null) && newEpisodeId != null) {
                newEpisodeId.equals(oldEpisodeId);
            }
            // Position and duration are in milliseconds here; position is 0 when no playback state
            // is available.
            long position = (playbackLiveData == null || playbackLiveData.getValue() == null) ? 0L : ((PlaybackStateCompat) playbackLiveData.getValue()).getPosition();
            long duration = metadataCompat.getLong("android.media.metadata.DURATION");
            // Cleared on every refresh, so a helper survives only if one of the two branches below
            // rebuilds it.
            this.episodeHelper = null;
            String str = (String) this.episodeId;
            if (str != null) {
                if (str.length() > 0) {
                    // The radio stream is matched by id and gets a type 1 helper with zero
                    // duration and position. Playing means state 3,
                    // PlaybackStateCompat.STATE_PLAYING.
                    if (Intrinsics.areEqual((String) this.episodeId, CommonsBase.RADIO_URL)) {
                        String str2 = (String) this.episodeId;
                        Objects.requireNonNull(str2);
                        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) this.playbackState;
                        this.episodeHelper = new PodcastEpisodeDisplayHelper(str2, 0, 0, playbackStateCompat != null && playbackStateCompat.getState() == 3, 1);
                    } else {
                        // Other ids get a type 3 helper only when the metadata carries a positive
                        // duration; with 0 the helper stays null and no progress is drawn.
                        if (duration > 0) {
                            String str3 = (String) this.episodeId;
                            Objects.requireNonNull(str3);
                            // Converted to whole seconds by truncation: a duration of 125900 ms
                            // and a position of 61500 ms become 125 and 61.
                            int duration2 = (int) (duration / 1000);
                            int position2 = (int) (position / 1000);
                            PlaybackStateCompat playbackStateCompat2 = (PlaybackStateCompat) this.playbackState;
                            this.episodeHelper = new PodcastEpisodeDisplayHelper(str3, duration2, position2, playbackStateCompat2 != null && playbackStateCompat2.getState() == 3, 3);
                        }
                    }
                }
            }
            // Runs after the helper is rebuilt, so the bar uses the new position and duration.
            updateProgressBar();
            Bundle metadata = new Bundle(metadataCompat.getBundle());
            PlaybackStateCompat playbackStateCompat3 = (PlaybackStateCompat) this.playbackState;
            boolean isPlaying = playbackStateCompat3 != null && playbackStateCompat3.getState() == 3;
            View root = (View) this.rootView;
            updateTtsAdVisibility();
            // A title decides whether the mini player shows at all; without one the whole small
            // player layout is hidden.
            if (metadata.getString("android.media.metadata.TITLE") != null) {
                // Both mini layouts are hidden first and exactly one is shown below, so switching
                // between radio and podcast never leaves both visible.
                View smallLayout = root != null ? root.findViewById(R.id.small_player_layout) : null;
                if (smallLayout != null) {
                    smallLayout.setVisibility(View.VISIBLE);
                }
                View radioMiniLayout = root != null ? root.findViewById(R.id.radio_mini_player_layout) : null;
                if (radioMiniLayout != null) {
                    radioMiniLayout.setVisibility(View.GONE);
                }
                View podcastMiniLayout = root != null ? root.findViewById(R.id.podcast_mini_player_layout) : null;
                if (podcastMiniLayout != null) {
                    podcastMiniLayout.setVisibility(View.GONE);
                }
                PodcastEpisodeDisplayHelper displayHelper = (PodcastEpisodeDisplayHelper) this.episodeHelper;
                // A type 1 helper means the radio id matched above; the podcast layout stays
                // hidden and the animation follows the current playing flag.
                if (displayHelper != null && displayHelper.getType() == 1) {
                    View radioMiniLayout2 = root != null ? root.findViewById(R.id.radio_mini_player_layout) : null;
                    if (radioMiniLayout2 != null) {
                        radioMiniLayout2.setVisibility(View.VISIBLE);
                    }
                    View radioPlayPause = root != null ? root.findViewById(R.id.radio_play_pause) : null;
                    if (radioPlayPause != null) {
                        radioPlayPause.setSelected(isPlaying);
                    }
                    updateRadioAnimation(false);
                } else {
                    // Text-to-speech items swap the real podcast layout for the TTS one and skip
                    // the artwork. Other episodes load DISPLAY_ICON_URI into the thumbnail, or the
                    // placeholder when it is missing or empty.
                    if (isTtsEpisode()) {
                        View ttsLayout = root != null ? root.findViewById(R.id.podcast_tts_layout) : null;
                        if (ttsLayout != null) {
                            ttsLayout.setVisibility(View.VISIBLE);
                        }
                        View realPodcastLayout = root != null ? root.findViewById(R.id.real_podcast_layout) : null;
                        if (realPodcastLayout != null) {
                            realPodcastLayout.setVisibility(View.GONE);
                        }
                    } else {
                        View ttsLayout2 = root != null ? root.findViewById(R.id.podcast_tts_layout) : null;
                        if (ttsLayout2 != null) {
                            ttsLayout2.setVisibility(View.GONE);
                        }
                        View realPodcastLayout2 = root != null ? root.findViewById(R.id.real_podcast_layout) : null;
                        if (realPodcastLayout2 != null) {
                            realPodcastLayout2.setVisibility(View.VISIBLE);
                        }
                        String displayIconUri = metadata.getString("android.media.metadata.DISPLAY_ICON_URI");
                        if (displayIconUri == null || displayIconUri.length() <= 0) {
                            ImageView gfxView = root != null ? (ImageView) root.findViewById(R.id.small_player_gfx) : null;
                            if (gfxView != null) {
                                gfxView.setImageResource(R.drawable.placeholder);
                            }
                        } else {
                            AppHelper.loadImage(root != null ? (ImageView) root.findViewById(R.id.small_player_gfx) : null, displayIconUri, R.drawable.placeholder);
                        }
                    }
                    View podcastMiniLayout2 = root != null ? root.findViewById(R.id.podcast_mini_player_layout) : null;
                    if (podcastMiniLayout2 != null) {
                        podcastMiniLayout2.setVisibility(View.VISIBLE);
                    }
                    TextView titleView = root != null ? (TextView) root.findViewById(R.id.small_player_title) : null;
                    if (titleView != null) {
                        titleView.setText(metadata.getString("android.media.metadata.TITLE"));
                    }
                    TextView ttsTitleView = root != null ? (TextView) root.findViewById(R.id.small_player_tts_title) : null;
                    if (ttsTitleView != null) {
                        ttsTitleView.setText(metadata.getString("android.media.metadata.TITLE"));
                    }
                    TextView ttsTitleView2 = root != null ? (TextView) root.findViewById(R.id.small_player_tts_title) : null;
                    if (ttsTitleView2 != null) {
                        ttsTitleView2.setSelected(true);
                    }
                    // A missing or empty subtitle hides the show line instead of leaving blank
                    // text.
                    String subtitle = metadata.getString("android.media.metadata.DISPLAY_SUBTITLE");
                    if (subtitle == null || subtitle.length() <= 0) {
                        View showView = root != null ? root.findViewById(R.id.small_player_show) : null;
                        if (showView != null) {
                            showView.setVisibility(View.GONE);
                        }
                    } else {
                        View showView2 = root != null ? root.findViewById(R.id.small_player_show) : null;
                        if (showView2 != null) {
                            showView2.setVisibility(View.VISIBLE);
                        }
                        TextView showText = root != null ? (TextView) root.findViewById(R.id.small_player_show) : null;
                        if (showText != null) {
                            showText.setText(subtitle);
                        }
                    }
                    // The button's selected state mirrors isPlaying.
                    View playPauseButton = root != null ? root.findViewById(R.id.small_player_play_pause) : null;
                    if (playPauseButton != null) {
                        playPauseButton.setSelected(isPlaying);
                    }
                }
            } else {
                View smallLayout2 = root != null ? root.findViewById(R.id.small_player_layout) : null;
                if (smallLayout2 != null) {
                    smallLayout2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Begins the progress loop through tickProgress, which posts progressTicker on the handler.
     * Calling start again before stop adds another pending post; stop removes every pending post
     * of progressTicker.
     */
    public final void start() {
        updateTtsAdVisibility();
        tickProgress();
        updateRadioAnimation(false);
    }

    /**
     * Cancels the pending ticks and forces the radio animation into its paused look, whatever the
     * playback state.
     */
    public final void stop() {
        ((Handler) this.handler).removeCallbacks((ClearRunnable) this.progressTicker);
        updateRadioAnimation(true);
    }

    /**
     * Uses Kotlin's null-safe equality, so it also returns true when both episodeId and
     * PlayerConstants.currentMediaId are null.
     */
    public final boolean isTtsEpisode() {
        String radioId = CommonsBase.RADIO_URL;
        return Intrinsics.areEqual((String) this.episodeId, PlayerConstants.currentMediaId);
    }

    /**
     * Plays the radio animation in the playing color only for a type 1 helper that reports playing
     * while paused is false; every other case pauses it and applies the paused color. Returns
     * early when activity is null or the root has no radio_animation view.
     */
    public void updateRadioAnimation(boolean paused) {
        View root = (View) this.rootView;
        Context context = (FragmentActivity) this.activity;
        if (context == null) {
            return;
        }
        LottieAnimationView radioAnimation = root != null ? root.findViewById(R.id.radio_animation) : null;
        if (radioAnimation == null) {
            return;
        }
        PodcastEpisodeDisplayHelper episodeDisplayHelper = (PodcastEpisodeDisplayHelper) this.episodeHelper;
        if (episodeDisplayHelper == null || episodeDisplayHelper.getType() != 1 || !episodeDisplayHelper.isPlaying() || paused) {
            LottieAnimationView radioAnimation2 = root != null ? (LottieAnimationView) root.findViewById(R.id.radio_animation) : null;
            if (radioAnimation2 != null) {
                radioAnimation2.pauseAnimation();
            }
            HPFragment.changeRadioAnimationColor(root != null ? (LottieAnimationView) root.findViewById(R.id.radio_animation) : null, context.getColor(R.color.hp_radio_wave_paused));
            return;
        }
        LottieAnimationView radioAnimation3 = root != null ? (LottieAnimationView) root.findViewById(R.id.radio_animation) : null;
        if (radioAnimation3 != null) {
            radioAnimation3.playAnimation();
        }
        HPFragment.changeRadioAnimationColor(root != null ? (LottieAnimationView) root.findViewById(R.id.radio_animation) : null, context.getColor(R.color.hp_radio_wave_playing));
    }

    /**
     * Advances the helper one second when isReallyPlaying, redraws, then reposts progressTicker
     * with a delay of 1000 ms divided by the current playback speed, so one tick still matches one
     * second of media: at speed 2.0 the delay is 500 ms, at 0.5 it is 2000 ms.
     */
    public void tickProgress() {
        PodcastEpisodeDisplayHelper episodeDisplayHelper = (PodcastEpisodeDisplayHelper) this.episodeHelper;
        if (episodeDisplayHelper != null && episodeDisplayHelper.isReallyPlaying()) {
            episodeDisplayHelper.setPosition(episodeDisplayHelper.getPosition() + 1);
        }
        updateProgressBar();
        ((Handler) this.handler).postDelayed((ClearRunnable) this.progressTicker, (long) (1000.0f / MusicService.PLAYBACK_SPEEDS[MusicService.speedIndex].floatValue()));
    }

    /**
     * Hides the options panel that showPodcastOptions makes visible.
     */
    public final void hideOptionsBackground() {
        View root = (View) this.rootView;
        View optionsBackground = root != null ? root.findViewById(R.id.podcast_options_background) : null;
        if (optionsBackground != null) {
            optionsBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only for a type 3 helper with a non-empty id. The bar's max is the duration and its
     * progress the position, both in seconds, and each view that AppHelper.findViewsByTag returns
     * for the episode id is passed to HPFragment.handleTimeInSingleEpisode with the same helper.
     */
    public void updateProgressBar() {
        View controlView = (View) this.rootView;
        updateTtsAdVisibility();
        PodcastEpisodeDisplayHelper episodeDisplayHelper = (PodcastEpisodeDisplayHelper) this.episodeHelper;
        if (episodeDisplayHelper == null) {
            return;
        }
        String episodeId = episodeDisplayHelper.getId();
        if (episodeId == null || episodeId.length() <= 0 || episodeDisplayHelper == null || episodeDisplayHelper.getType() != 3) {
            return;
        }
        ProgressBar progressBar = controlView != null ? (ProgressBar) controlView.findViewById(R.id.small_player_progress) : null;
        if (progressBar != null) {
            PodcastEpisodeDisplayHelper helper = (PodcastEpisodeDisplayHelper) this.episodeHelper;
            progressBar.setMax(helper != null ? helper.getDuration() : 0);
        }
        ProgressBar progressBar2 = controlView != null ? (ProgressBar) controlView.findViewById(R.id.small_player_progress) : null;
        if (progressBar2 != null) {
            PodcastEpisodeDisplayHelper helper2 = (PodcastEpisodeDisplayHelper) this.episodeHelper;
            progressBar2.setProgress(helper2 != null ? helper2.getPosition() : 0);
        }
        ArrayList<Object> views = AppHelper.findViewsByTag((ViewGroup) controlView, (PodcastEpisodeDisplayHelper) this.episodeHelper == null ? null : ((PodcastEpisodeDisplayHelper) this.episodeHelper).getId());
        Iterator it = views.iterator();
        while (it.hasNext()) {
            View next = (View) it.next();
            HPFragment.handleTimeInSingleEpisode(next, (PodcastEpisodeDisplayHelper) this.episodeHelper);
        }
    }

    /**
     * Shows tts_ad only while the app configuration enables preroll ads for TTS. It is re-run by
     * refreshPlayerState, start and updateProgressBar, so a changed flag shows up on the next of
     * those calls.
     */
    public void updateTtsAdVisibility() {
        View root = (View) this.rootView;
        View ttsAdView = root != null ? root.findViewById(R.id.tts_ad) : null;
        if (ttsAdView != null) {
            String radioId = CommonsBase.RADIO_URL;
            ttsAdView.setVisibility(AppConstants.appConfiguration.isPrerollAdsForTtsEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills and opens the options panel for one episode; nothing happens if the episode, root or
     * activity is null. ratingMap is only handed on to the play button's listener.
     */
    public final void showPodcastOptions(PodcastEpisode podcastEpisode, List ratingMap, boolean showRemoveAction) {
        FragmentActivity context = (FragmentActivity) this.activity;
        View root = (View) this.rootView;
        if (podcastEpisode == null || root == null || context == null) {
            return;
        }
        PodcastShow show = null;
        String showId = podcastEpisode.getShowId();
        // The show is looked up by id through the content resolver. The cursor is closed in
        // finally, and any failure is logged and treated like a missing show.
        if (showId != null && showId.length() > 0) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Uri contentUri = PodcastShowColumns.contentUri(showId);
                Cursor cursor = contentResolver.query(contentUri, null, null, null, null);
                try {
                    if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                        show = PodcastShow.Companion.newInstance(cursor);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                AppHelper.logError(e);
            }
        }
        // With a show found, the subscribe row and, outside mode 2, the open-show row are shown
        // and wired; without one both rows are hidden.
        if (show != null) {
            View subscribeLayout = root.findViewById(R.id.podcast_options_subscribe_layout);
            if (subscribeLayout != null) {
                subscribeLayout.setVisibility(View.VISIBLE);
            }
            if (mode != 2) {
                View showLayout = root.findViewById(R.id.podcast_options_show_open_layout);
                if (showLayout != null) {
                    showLayout.setVisibility(View.VISIBLE);
                }
            }
            TextView subscribeView = root.findViewById(R.id.podcast_options_subscribe);
            if (subscribeView != null) {
                // The label switches between unsubscribe and subscribe on the stored subscription
                // flag, with the show title as the format argument.
                subscribeView.setText(context.getString(show.isSubscribe() ? R.string.podcast_options_unsubscribe : R.string.podcast_options_subscribe, show.getTitle()));
            }
            View subscribeClick = root.findViewById(R.id.podcast_options_subscribe);
            if (subscribeClick != null) {
                subscribeClick.setOnClickListener(new ClickActionListener(15, show, this, podcastEpisode));
            }
            View showOpen = root.findViewById(R.id.podcast_options_show_open);
            if (showOpen != null) {
                showOpen.setOnClickListener(new ClickDispatcher2(3, this, show));
            }
        } else {
            View subscribeLayout2 = root.findViewById(R.id.podcast_options_subscribe_layout);
            if (subscribeLayout2 != null) {
                subscribeLayout2.setVisibility(View.GONE);
            }
            View showOpenLayout = root.findViewById(R.id.podcast_options_show_open_layout);
            if (showOpenLayout != null) {
                showOpenLayout.setVisibility(View.GONE);
            }
        }

        TextView autoplayView = root.findViewById(R.id.podcast_options_automatic);
        if (autoplayView != null) {
            // The automatic-play label reads SleepTimer.mode: 0 or above offers to disable it, a
            // negative value offers to enable it.
            autoplayView.setText(context.getString(SleepTimer.mode >= 0 ? R.string.podcast_options_automatic_disable : R.string.podcast_options_automatic_enable));
        }
        View autoplayClick = root.findViewById(R.id.podcast_options_automatic);
        if (autoplayClick != null) {
            autoplayClick.setOnClickListener(new PodcastOptionsClickListener(this, 1));
        }
        View playClick = root.findViewById(R.id.podcast_options_play);
        if (playClick != null) {
            playClick.setOnClickListener(new ClickActionListener(16, this, podcastEpisode, ratingMap));
        }
        View castClick = root.findViewById(R.id.podcast_options_cast);
        if (castClick != null) {
            castClick.setOnClickListener(new EpisodeActionClickListener(this, podcastEpisode, 0));
        }
        // The remove row is shown and wired only when asked for and explicitly hidden otherwise,
        // so an earlier call's remove action does not stay visible.
        if (showRemoveAction) {
            View removeLayout = root.findViewById(R.id.podcast_options_remove_layout);
            if (removeLayout != null) {
                removeLayout.setVisibility(View.VISIBLE);
            }
            View removeClick = root.findViewById(R.id.podcast_options_remove);
            if (removeClick != null) {
                removeClick.setOnClickListener(new EpisodeActionClickListener(this, podcastEpisode, 1));
            }
        } else {
            View removeLayout2 = root.findViewById(R.id.podcast_options_remove_layout);
            if (removeLayout2 != null) {
                removeLayout2.setVisibility(View.GONE);
            }
        }
        // Shown last, after every row is set up, which makes the panel visible.
        View background = root.findViewById(R.id.podcast_options_background);
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds analytics fields. A TTS item gets its media id with location "player". Any other item
     * gets the show and episode titles read back from the mini player's text views that
     * refreshPlayerState fills, plus the mode as an Integer location. A missing view gives null
     * under its key.
     */
    public final HashMap buildStatsMap() {
        View root = (View) this.rootView;
        HashMap statsMap = new HashMap();
        if (isTtsEpisode()) {
            statsMap.put("graphql_id", (String) this.episodeId);
            statsMap.put("location", "player");
            return statsMap;
        }
        TextView showView = root != null ? root.findViewById(R.id.small_player_show) : null;
        String showStr = (showView == null || showView.getText() == null) ? null : showView.getText().toString();
        statsMap.put("podcast_title", showStr);
        TextView titleView = root != null ? root.findViewById(R.id.small_player_title) : null;
        String titleStr = (titleView == null || titleView.getText() == null) ? null : titleView.getText().toString();
        statsMap.put("episode_title", titleStr);
        statsMap.put("location", Integer.valueOf(this.mode));
        return statsMap;
    }

    /**
     * Plays or pauses through the holder only when its connected live data is TRUE and it has
     * transport controls, sending the unmute action first. A non-null stationId takes priority
     * over the episode; with neither, only the unmute is sent.
     */
    public final void togglePlayback(String stationId, PodcastEpisode episode, List ratingMap) {
        FragmentActivity context = (FragmentActivity) this.activity;
        MediaControllerHolder holder = (MediaControllerHolder) this.mediaController;
        boolean isConnected = holder != null && (holder.connectedLiveData != null) && Intrinsics.areEqual(holder.connectedLiveData.getValue(), Boolean.TRUE);
        if (!isConnected) {
            return;
        }
        if ((holder != null ? holder.getTransportControls() : null) == null) {
            return;
        }
        if (holder != null) {
            holder.sendAction("fenbelix.action.unmute");
        }
        if (stationId != null) {
            // Needs a prior refreshPlayerState: playbackState is null until then, and getClass
            // throws NullPointerException.
            PlaybackStateCompat selected = (PlaybackStateCompat) this.playbackState;
            selected.getClass();
            // Tapping the station already playing pauses it; any other case rebuilds the station
            // queue and plays from the station id.
            if (selected.getState() == 3 && stationId.equals((String) this.episodeId)) {
                if (holder != null) {
                    android.support.v4.media.session.MediaControllerCompat.TransportControls currentController = holder.getTransportControls();
                    if (currentController != null) {
                        currentController.pause();
                        return;
                    }
                    return;
                }
                return;
            }
            MediaQueueBuilder.fillStationQueue(stationId);
            if (holder != null) {
                android.support.v4.media.session.MediaControllerCompat.TransportControls currentController2 = holder.getTransportControls();
                if (currentController2 != null) {
                    currentController2.playFromMediaId(stationId, null);
                    return;
                }
                return;
            }
            return;
        }
        // The episode path needs both the episode and the list used to fill the queue; if either
        // is null nothing is played.
        if (episode != null && ratingMap != null) {
            PlaybackStateCompat selected2 = (PlaybackStateCompat) this.playbackState;
            selected2.getClass();
            // The same slug while playing means a pause, tracked as event 26002 with the episode's
            // stats for this mode.
            if (selected2.getState() == 3 && Intrinsics.areEqual(episode.getSlug(), (String) this.episodeId)) {
                Analytics2.trackEvent(context, 26002, episode.getStatMap(this.mode));
                if (holder != null) {
                    android.support.v4.media.session.MediaControllerCompat.TransportControls currentController3 = holder.getTransportControls();
                    if (currentController3 != null) {
                        currentController3.pause();
                        return;
                    }
                    return;
                }
                return;
            }
            MediaQueueBuilder.fillPodcastQueue(ratingMap);
            // The saved position in seconds becomes milliseconds for the
            // playback_start_position_ms extra: 90 s gives 90000 ms and event 26003, while 0 gives
            // event 26001.
            long startPosition = episode.getUserPositionInSeconds() * 1000L;
            if (startPosition > 0) {
                Analytics2.trackEvent(context, 26003, episode.getStatMap(this.mode));
            } else {
                Analytics2.trackEvent(context, 26001, episode.getStatMap(this.mode));
            }
            Bundle extras = new Bundle();
            extras.putLong("playback_start_position_ms", startPosition);
            if (holder != null) {
                android.support.v4.media.session.MediaControllerCompat.TransportControls currentController4 = holder.getTransportControls();
                if (currentController4 != null) {
                    currentController4.playFromMediaId(episode.getSlug(), extras);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only the builder-based variant prints its fields; customArgs and overrideAuthority are
        // always reported as null, and the other variants use Object.toString.
        switch (variant) {
            case 1:
                {
                    ToStringHelper helper = new ToStringHelper(this);
                    helper.add(String.valueOf(mode), "defaultPort");
                    helper.add((ProxyDetector) rootView, "proxyDetector");
                    helper.add((SynchronizationContext) activity, "syncContext");
                    helper.add((ServiceConfigParser) episodeId, "serviceConfigParser");
                    helper.add(null, "customArgs");
                    helper.add((ScheduledExecutor) playbackState, "scheduledExecutorService");
                    helper.add((ChannelLogger) mediaController, "channelLogger");
                    helper.add((TaskExecutor) handler, "executor");
                    helper.add(null, "overrideAuthority");
                    helper.add((MetricRecorder) progressTicker, "metricRecorder");
                    helper.add((NameResolverRegistry) episodeHelper, "nameResolverRegistry");
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }
}
