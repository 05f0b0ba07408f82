/*
 * Plays one video full screen through a cast-aware controller, taking its source from a direct URL
 * or, when only an id is given, from a network lookup that fills in the URL and format and then
 * loads again. The inputs arrive as intent extras through onNewIntent, or from the saved bundle
 * after recreation, and both routes end in loadVideo, which rebuilds the analytics parameters,
 * releases and reconfigures the controller and starts playback. Lifecycle callbacks release the
 * players on pause outside picture-in-picture and recreate them on resume or start. onStart
 * registers a receiver for the same action strings that the picture-in-picture buttons from
 * updatePipParams broadcast. Static fields, reached through Companion, hold the current video id
 * and the picture-in-picture stream number.
 */
package fr.fentefen.lefigarov3.ui.activities.videos;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.ActivityReceiver;
import evdarix.milibrisreader.ActivityClickListener;
import evdarix.milibrisreader.ActionSource;
import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppEventDispatcher;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BroadcastManager;
import evdarix.milibrisreader.CastVideoController;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.DispatchRunnable6;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.InsetsListenerWrapper;
import evdarix.milibrisreader.MediaPlayer2;
import evdarix.milibrisreader.MediaSourceFactory;
import evdarix.milibrisreader.PlayerDataSourceFactory;
import evdarix.milibrisreader.StubAdapter;
import evdarix.milibrisreader.TimeoutSettings;
import evdarix.milibrisreader.VideoApiService;

import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse;

public final class UnifiedVideoActivity extends ComponentHost {
    /**
     * Found in onCreate and handed to the controller; onResume treats a view with no player
     * attached as the sign that the players must be built again.
     */
    public PlayerView playerView;
    /**
     * Created once in onCreate, before any call to loadVideo, and then used by loadVideo, the
     * lifecycle callbacks and the picture-in-picture code.
     */
    public CastVideoController player;
    /**
     * Stays null when getting the shared cast instance throws in onCreate, and the controller then
     * receives null.
     */
    public CastContext castContext;
    /**
     * Kept so that onDestroy can remove the same listener that onCreate added.
     */
    private CastStateListener castStateListener;

    /**
     * Used only when videoUrl is empty, as the key of the source lookup.
     */
    public String videoId;
    public String videoTitle;
    /**
     * When non-empty it is played directly; the lookup's callback also writes here before loading
     * again.
     */
    public String videoUrl;
    public String graphqlId;
    /**
     * A value of VOD adds the playback position to analytics, and TNT hides the seek and skip
     * buttons.
     */
    public String videoType;
    /** The format (MP4 or HLS) of the asset the id's lookup chose; any other value plays as HLS. */
    public String videoFormat;
    public String adIuParam;
    public String articleUrl;
    /**
     * When true, every call to loadVideo posts a task to the main looper.
     */
    public boolean startInPipMode;
    /**
     * Copied onto the controller's adsSuppressed at each load.
     */
    public boolean skipAds;
    /**
     * Defaults to true, which onNewIntent also uses when the extra is absent.
     */
    public boolean defaultVolumeOn = true;
    /**
     * Set by onPictureInPictureModeChanged; it decides whether onPause releases the players,
     * whether onStart recreates them and whether onStop closes the screen.
     */
    public boolean inPipMode;
    /**
     * True between onResume and onPause, so loadVideo knows a load happens while the screen shows.
     */
    public boolean resumed;

    /**
     * Rebuilt by each loadVideo; for VOD videos sendAnalyticsEvent adds video_current_time to this
     * same map, so that key stays until the next load.
     */
    public final HashMap analyticsParams = new HashMap();

    /**
     * Set to an empty string by onBackPressed.
     */
    public static String currentVideoId = "";
    /**
     * Incremented in onCreate and decremented in onDestroy, so it counts the instances of this
     * activity that exist.
     */
    public static int instanceCount;
    /** Which stream the picture-in-picture window plays (0 the video row, 1 the live row); inline playback stops while it is non-zero. */
    public static int pipActivityNumber;

    /** The shared state callers reach as Companion. */
    public static final Companion Companion = new Companion();

    /**
     * Its setters and getters act on the static fields, so every caller sees the same values; the
     * two key getters return fixed strings.
     */
    public static final class Companion {
        public String getCURRENT_PLAYED_VIDEO_URL() { return currentVideoId; }
        public void setCURRENT_PLAYED_VIDEO_URL(String url) { currentVideoId = url; }
        public int getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() { return pipActivityNumber; }
        public void setVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER(int number) { pipActivityNumber = number; }
        public String getKEY_PLAYER_ACTION() { return "player_action"; }
        public String getKEY_PLAYER_ACTION_PIP() { return "player_action_pip"; }
    }

    /**
     * Registered with BroadcastManager for fenbelix.close.pip in onStart and unregistered in
     * onStop.
     */
    public final ActivityReceiver closePipReceiver = new ActivityReceiver(this, 0);
    /**
     * Registered in onStart with RECEIVER_EXPORTED for the four action strings that
     * createPipAction puts in its PendingIntents, and unregistered in onStop.
     */
    public final ActivityReceiver actionReceiver = new ActivityReceiver(this, 1);

    /**
     * The lookup's callback calls this again once the URL is known, so a load that has only an id
     * runs it twice: first to send the request, then to play. The controller is released at the
     * start of each call, so whatever was playing stops.
     */
    public final void loadVideo() {
        // Cleared first so that keys from an earlier video, such as video_current_time, do not
        // reach this video's events.
        analyticsParams.clear();
        analyticsParams.put("video_title", videoTitle);
        analyticsParams.put("graphql_id", graphqlId);
        analyticsParams.put("video_url", videoUrl);
        analyticsParams.put("video_id", videoId);
        analyticsParams.put("video_type", videoType);

        CastVideoController castVideoController = player;
        if (castVideoController != null) {
            castVideoController.release();
        }
        if (castVideoController != null) {
            castVideoController.adsSuppressed = skipAds;
        }
        if (castVideoController != null) {
            // Volume is all or nothing, 1.0 or 0.0, which matches the exact-zero test in
            // updatePipParams.
            castVideoController.volumeLevel = defaultVolumeOn ? 1.0f : 0.0f;
        }
        if (castVideoController != null && resumed) {
            // A load while the screen shows (the answer of the id's lookup) needs the players the
            // release above ended, as onResume makes them.
            castVideoController.createPlayers();
        }

        // TNT videos get no seek or skip controls; other videos show them
        int controlsVisibility = Equality.areEqual(videoType, "TNT") ? View.GONE : View.VISIBLE;
        // Each button is looked up and changed only if the layout has it, so a player layout
        // without one of them still works.
        if (this.playerView != null) {
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                View exo_rew = playerView.findViewById(R.id.exo_rew_with_amount);
                if (exo_rew != null) {
                    // GONE, not INVISIBLE, so the hidden button also takes no layout space.
                    exo_rew.setVisibility(controlsVisibility);
                }
            }
            if (playerView != null) {
                View exo_prev = playerView.findViewById(R.id.exo_prev);
                if (exo_prev != null) {
                    exo_prev.setVisibility(controlsVisibility);
                }
            }
            if (playerView != null) {
                View exo_ffwd = playerView.findViewById(R.id.exo_ffwd_with_amount);
                if (exo_ffwd != null) {
                    exo_ffwd.setVisibility(controlsVisibility);
                }
            }
            if (playerView != null) {
                View exo_next = playerView.findViewById(R.id.exo_next);
                if (exo_next != null) {
                    exo_next.setVisibility(controlsVisibility);
                }
            }
        }

        String videoUrl2 = videoUrl;
        // A non-empty URL always wins over the id, and then no request is made.
        if (videoUrl2 != null && videoUrl2.length() > 0) {
            if (castVideoController != null) {
                castVideoController.loadMediaWithAds(videoUrl, videoTitle, videoFormat, false, adIuParam, articleUrl);
            }
        } else {
            String str = videoId;
            // An empty id counts as missing. For an id of abc, the request body is a JSON object
            // whose videoFenbelixId field is abc.
            if (str != null && str.length() > 0) {
                // No direct URL: resolve the video source from its id first
                VideoApiService.api.postVideoSource(String.format("{\n\"videoFenbelixId\": \"%s\"}", Arrays.copyOf(new Object[]{videoId}, 1)))
                        .enqueue(new ActionSource() {
                            @Override
                            public void onResponse(evdarix.milibrisreader.Call call, ApiResponse response) {
                                // The body is cast without a check, so this call's response must
                                // carry a VideoFenbelixAssetsResponse; a null body skips the load.
                                VideoFenbelixAssetsResponse assets = (VideoFenbelixAssetsResponse) response.body;
                                // Only a non-empty URL triggers the second load. Setting videoUrl
                                // first makes that call take the direct branch, so it does not
                                // send the request again.
                                if (assets != null && assets.getVideo() != null && assets.getVideo().length() > 0) {
                                    videoUrl = assets.getVideo();
                                    videoFormat = assets.getVideoFormat();
                                    loadVideo();
                                }
                            }

                            @Override
                            public void onFailure(evdarix.milibrisreader.Call call, Throwable t) {
                                // A failed request is only logged, and the screen stays open with
                                // nothing playing.
                                AppHelper.logError(new Exception(t));
                            }
                        });
            } else {
                // With neither a URL nor an id there is nothing to play; finish only schedules the
                // close, so the check below still runs.
                finish();
            }
        }
        // Because this runs on every load, the id path posts the task twice when startInPipMode is
        // true: once before the lookup and once after it answers.
        if (startInPipMode) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable6(this, 1));
        }
    }

    /**
     * isPlay chooses the play/pause pair, otherwise the volume pair, and isOn gives the current
     * state, so a playing video gets the pause button. Example: createPipAction(true, true) gives
     * the pause icon, ACTION_PAUSE and request code 2000. Each of the four cases has its own
     * action and request code, so getBroadcast keeps four separate PendingIntents.
     */
    public final RemoteAction createPipAction(boolean isPlay, boolean isOn) {
        int requestCode;
        int iconResId;
        String action;

        if (isPlay) {
            if (isOn) {
                iconResId = R.drawable.live_tv_fenbelix_pause;
                action = "fr.fentefen.lefigarov3.ACTION_PAUSE";
                requestCode = 2000;
            } else {
                iconResId = R.drawable.live_tv_fenbelix_play;
                action = "fr.fentefen.lefigarov3.ACTION_PLAY";
                requestCode = 2001;
            }
        } else if (isOn) {
            iconResId = R.drawable.live_tv_fenbelix_volume_on;
            action = "fr.fentefen.lefigarov3.ACTION_VOLUME_ON";
            requestCode = 2002;
        } else {
            iconResId = R.drawable.live_tv_fenbelix_volume_off;
            action = "fr.fentefen.lefigarov3.ACTION_VOLUME_OFF";
            requestCode = 2003;
        }

        // FLAG_UPDATE_CURRENT refreshes a matching PendingIntent that already exists, and
        // FLAG_IMMUTABLE gives the mutability that newer platform levels require to be stated.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent intent = new Intent(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, flags);
        Icon iconWithResource = Icon.createWithResource(this, iconResId);
        // The title and the content description are both empty strings.
        return new RemoteAction(iconWithResource, "", "", pendingIntent);
    }

    /**
     * For VOD videos it first stores the controller's position in seconds as video_current_time,
     * or null when there is no controller; other types send the map from the last load as it
     * stands.
     */
    public final void sendAnalyticsEvent(int eventId) {
        if (Equality.areEqual(videoType, "VOD")) {
            CastVideoController castVideoController = player;
            HashMap hashMap = analyticsParams;
            hashMap.put("video_current_time", castVideoController != null ? castVideoController.getCurrentPositionSeconds() : null);
            Analytics2.trackEvent(this, eventId, hashMap);
        } else {
            Analytics2.trackEvent(this, eventId, analyticsParams);
        }
    }

    /**
     * Rebuilds the two picture-in-picture buttons from the live player state, play/pause first and
     * volume second. With no controller both flags stay false, which gives the play button and the
     * volume-off button.
     */
    public final void updatePipParams() {
        ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();

        CastVideoController castVideoController = player;
        boolean playerPlaying = false;
        if (castVideoController != null && castVideoController.isPlayerPlaying()) {
            playerPlaying = true;
        }
        actions.add(createPipAction(true, playerPlaying));

        boolean volumeOn = false;
        if (castVideoController != null) {
            MediaPlayer2 mediaPlayer2 = castVideoController.activePlayer;
            Float volume = mediaPlayer2 != null ? mediaPlayer2.getVolume() : null;
            // Volume counts as on unless it is exactly 0.0; for example 0.5 is on, and a missing
            // active player, which gives a null volume, also counts as on.
            volumeOn = !(volume != null && volume.floatValue() == 0.0f);
        }

        actions.add(createPipAction(false, volumeOn));

        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        PictureInPictureParams params = builder.setActions(actions).build();
        // An exception from setPictureInPictureParams is logged, so onStart carries on.
        try {
            setPictureInPictureParams(params);
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }

    /**
     * onStop also calls this in picture-in-picture, so closing the floating window releases
     * playback, clears currentVideoId and removes the whole task rather than only finishing.
     */
    @Override
    public final void onBackPressed() {
        CastVideoController castVideoController = player;
        if (castVideoController != null) {
            castVideoController.release();
        }
        currentVideoId = "";
        finishAndRemoveTask();
    }

    /**
     * Cast setup comes first so that castContext is ready when the controller is built. The
     * controller must exist before onNewIntent or the saved-state branch runs, since both end in
     * loadVideo.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.articleCount--;
        instanceCount++;

        // If getting the cast context throws, the error is logged and the screen carries on
        // without casting.
        try {
            CastContext instance = CastContext.getSharedInstance();
            this.castContext = instance;
            if (instance != null) {
                CastStateListener listener = new InsetsListenerWrapper(this, 1);
                instance.addCastStateListener(listener);
                this.castStateListener = listener;
            }
        } catch (Exception e) {
            AppHelper.logError(e);
        }

        setContentView(R.layout.activity_unified_video);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new ActivityClickListener(this, 0));

        this.playerView = (PlayerView) findViewById(R.id.player_view);
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.requestFocus();
        }

        PlayerView playerView2 = this.playerView;
        if (playerView2 != null) {
            // The back button shows and hides with the player controls.
            playerView2.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> findViewById(R.id.back_button).setVisibility(visibility));
        }

        CastButtonFactory.setUpMediaRouteButton(this, (MediaRouteButton) findViewById(R.id.media_route_button));

        // The picture-in-picture button is made visible whatever the layout sets.
        findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
        findViewById(R.id.live_video_pip).setOnClickListener(new ActivityClickListener(this, 1));

        Context appContext = getApplicationContext();
        StubAdapter referrerParser = new StubAdapter(11, (byte) 0);

        MediaSourceFactory mediaSourceFactory = new PlayerDataSourceFactory(appContext, new TimeoutSettings(10000L, null), referrerParser);
        AppEventDispatcher appEventDispatcher = new AppEventDispatcher(this, 27);
        this.player = new CastVideoController(this, this.playerView, this.castContext, mediaSourceFactory, appEventDispatcher);

        // A fresh launch reads the launch intent through onNewIntent. A recreation restores the
        // fields from the bundle that onSaveInstanceState wrote, including videoFormat, which
        // onNewIntent would reset to null.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // getClass serves as a null check: a null intent throws NullPointerException here.
            intent.getClass();
            onNewIntent(intent);
        } else {
            this.videoId = savedInstanceState.getString("video_id");
            this.videoTitle = savedInstanceState.getString("video_title");
            this.videoUrl = savedInstanceState.getString("video_url");
            this.videoFormat = savedInstanceState.getString("video_format");
            this.articleUrl = savedInstanceState.getString("article_url");
            this.graphqlId = savedInstanceState.getString("graphql_id");
            this.videoType = savedInstanceState.getString("type");
            this.adIuParam = savedInstanceState.getString("ad_iu_param");
            this.startInPipMode = savedInstanceState.getBoolean("start_in_pip_mode");
            this.skipAds = savedInstanceState.getBoolean("skip_ads");
            this.defaultVolumeOn = savedInstanceState.getBoolean("default_volume_on");
            loadVideo();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instanceCount--;
        if (castContext != null && castStateListener != null) {
            castContext.removeCastStateListener(castStateListener);
        }
    }

    /**
     * Applies the immersive full-screen flags again, as onStart does, when the window leaves
     * multi-window mode; inside multi-window mode the system bars are left alone.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (!isInMultiWindowMode()) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Called from onCreate on a fresh launch and by the system for later intents to this activity.
     * Without extras the old fields stay and the same video loads again.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {
            this.videoId = intent.getStringExtra("video_id");

            this.videoTitle = intent.getStringExtra("video_title");
            this.videoUrl = intent.getStringExtra("video_url");
            // Cleared because an intent carries no format; only the id lookup sets it.
            this.videoFormat = null;
            this.articleUrl = intent.getStringExtra("article_url");
            this.graphqlId = intent.getStringExtra("graphql_id");
            this.videoType = intent.getStringExtra("type");
            this.adIuParam = intent.getStringExtra("ad_iu_param");
            this.startInPipMode = intent.getBooleanExtra("start_in_pip_mode", false);
            this.skipAds = intent.getBooleanExtra("skip_ads", false);
            this.defaultVolumeOn = intent.getBooleanExtra("default_volume_on", true);
        }
        loadVideo();
    }

    /**
     * Outside picture-in-picture, leaving the foreground releases the players; in
     * picture-in-picture they keep playing, since the paused window is still on screen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        if (!inPipMode) {
            CastVideoController castVideoController = player;
            if (castVideoController != null) {
                castVideoController.release();
            }
        }
    }

    /**
     * Controls are hidden in the small window and restored on leaving it, and the analytics event
     * is sent only on leaving.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        this.inPipMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode()) {
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.setUseController(false);
            }
        } else {
            PlayerView playerView2 = this.playerView;
            if (playerView2 != null) {
                playerView2.setUseController(true);
            }
        }
        if (!inPipMode) {
            sendAnalyticsEvent(20021);
        }
    }

    /**
     * Outside picture-in-picture the players are built only when the view has none attached, so a
     * resume that follows no release does not build them twice.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        if (!inPipMode) {
            PlayerView playerView = this.playerView;
            boolean hasPlayer = (playerView != null ? playerView.getPlayer() : null) != null;
            if (!hasPlayer) {
                CastVideoController castVideoController = player;
                if (castVideoController != null) {
                    castVideoController.createPlayers();
                }
            }
        }
    }

    /**
     * Writes the same keys that onCreate reads back; the type key holds videoType.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);

        outState.putString("video_id", videoId);
        outState.putString("video_title", videoTitle);
        outState.putString("video_url", videoUrl);
        outState.putString("video_format", videoFormat);
        outState.putString("article_url", articleUrl);
        outState.putString("graphql_id", graphqlId);
        outState.putString("type", videoType);
        outState.putString("ad_iu_param", adIuParam);
        outState.putBoolean("start_in_pip_mode", startInPipMode);
        outState.putBoolean("skip_ads", skipAds);
        outState.putBoolean("default_volume_on", defaultVolumeOn);
    }

    /**
     * Registers both receivers at every start, paired with the unregistration in onStop, then
     * refreshes the picture-in-picture buttons and sets controller use for the current mode.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!isInMultiWindowMode()) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            decorView.setSystemUiVisibility(flags);
        }

        // In picture-in-picture the players are created here, because onResume skips that mode.
        if (inPipMode) {
            CastVideoController castVideoController = player;
            if (castVideoController != null) {
                castVideoController.createPlayers();
            }
        }

        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("fenbelix.close.pip");
        BroadcastManager.getInstance(this).registerReceiver(this.closePipReceiver, closeFilter);

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("fr.fentefen.lefigarov3.ACTION_VOLUME_ON");
        actionFilter.addAction("fr.fentefen.lefigarov3.ACTION_VOLUME_OFF");
        actionFilter.addAction("fr.fentefen.lefigarov3.ACTION_PAUSE");
        actionFilter.addAction("fr.fentefen.lefigarov3.ACTION_PLAY");
        registerReceiver(this.actionReceiver, actionFilter, Context.RECEIVER_EXPORTED);

        updatePipParams();

        if (isInPictureInPictureMode()) {
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.setUseController(false);
            }
        } else {
            PlayerView playerView2 = this.playerView;
            if (playerView2 != null) {
                playerView2.setUseController(true);
            }
        }
    }

    /**
     * Stopping while in picture-in-picture, as when the floating window is dismissed, goes through
     * onBackPressed, which releases the video and removes the task.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (inPipMode) {
            onBackPressed();
        }

        // These run after onBackPressed too, because finishAndRemoveTask does not return early
        // from onStop.
        BroadcastManager.getInstance(this).unregisterReceiver(this.closePipReceiver);
        unregisterReceiver(this.actionReceiver);
    }
}
