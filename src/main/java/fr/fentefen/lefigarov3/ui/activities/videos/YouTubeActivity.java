package fr.fentefen.lefigarov3.ui.activities.videos;

import android.content.Intent;
import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ClickDispatcher5;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ListenerRegistry;
import evdarix.milibrisreader.PlayerHandle;
import evdarix.milibrisreader.WebYouTubePlayer;
import evdarix.milibrisreader.YouTubeCallbackAdapter;

/**
 * Full-screen YouTube player for the video id taken from the intent or from saved state.
 */
public class YouTubeActivity extends ComponentHost {
    public static final int UNSET_CODE = 0;

    public String videoId;

    public PlayerHandle youTubePlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.articleCount--;
        // videoId is read before the layout is set. onNewIntent here only stores the id.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            this.videoId = savedInstanceState.getString("video_id");
        }
        setContentView(R.layout.activity_youtube);
        findViewById(R.id.youtube_close).setOnClickListener(new ClickDispatcher5(this, 19));
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        YouTubeCallbackAdapter callbackAdapter = new YouTubeCallbackAdapter(this, 2);
        // Throws NullPointerException if the layout has no youtube_view.
        youTubePlayerView.getClass();
        WebYouTubePlayer webViewYouTubePlayer = youTubePlayerView.b.getWebViewYouTubePlayer$core_release();
        webViewYouTubePlayer.getClass();
        // The callback adapter is added directly to the web player's listener list.
        webViewYouTubePlayer.listeners.add(callbackAdapter);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (!isInMultiWindowMode()) {
            // 4870 is 0x1306: LAYOUT_STABLE 0x100, LAYOUT_HIDE_NAVIGATION 0x200, FULLSCREEN 0x4,
            // HIDE_NAVIGATION 0x2 and IMMERSIVE_STICKY 0x1000. These are the same flags
            // UnifiedVideoActivity spells out.
            getWindow().getDecorView().setSystemUiVisibility(4870);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without extras, the previous videoId is kept.
        if (intent.getExtras() != null) {
            this.videoId = intent.getStringExtra("video_id");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A failure in the framework save is logged, and videoId is still written below.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            if (getApplication() instanceof AppApplication) {
                ((LeFenbelixApplication) ((AppApplication) getApplication())).getClass();
                AppHelper.logError(e);
            }
        }
        outState.putString("video_id", this.videoId);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            PlayerHandle playerHandle = this.youTubePlayer;
            // Nothing is sent while youTubePlayer is still null.
            if (playerHandle != null) {
                ListenerRegistry listenerRegistry = (ListenerRegistry) playerHandle;
                listenerRegistry.postEvent(listenerRegistry.eventBus, "playVideo");
            }
        } catch (Exception e) {
            if (getApplication() instanceof AppApplication) {
                ((LeFenbelixApplication) ((AppApplication) getApplication())).getClass();
                AppHelper.logError(e);
            }
            // If playback cannot be started, the activity closes.
            finish();
        }
        if (!isInMultiWindowMode()) {
            getWindow().getDecorView().setSystemUiVisibility(4870);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            PlayerHandle playerHandle = this.youTubePlayer;
            if (playerHandle != null) {
                ListenerRegistry listenerRegistry = (ListenerRegistry) playerHandle;
                // Pause failures are only logged, and the activity stays open.
                listenerRegistry.postEvent(listenerRegistry.eventBus, "pauseVideo");
            }
        } catch (Exception e) {
            if (getApplication() instanceof AppApplication) {
                ((LeFenbelixApplication) ((AppApplication) getApplication())).getClass();
                AppHelper.logError(e);
            }
        }
    }
}
