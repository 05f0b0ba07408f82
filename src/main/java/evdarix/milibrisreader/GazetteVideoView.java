package evdarix.milibrisreader;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import fr.fentefen.lefigarov3.R;

/**
 * A story card playing the slide's video while it is shown: muted unless the reader turned the
 * sound on, looped when the slide asks for it, with a progress bar updated every second.
 */
public final class GazetteVideoView extends GazetteCardView {
    /** Shared by every video card, so the reader's sound choice carries over. */
    public static boolean soundOn;

    public Handler handler;
    public boolean autoPlay;
    public Runnable progressUpdater;
    private ExoPlayer player;

    public GazetteVideoView(androidx.fragment.app.FragmentActivity context) {
        super(context);
    }

    private boolean hasVideo() {
        return slide != null && slide.getMedia() != null && !TextUtils.isEmpty(slide.getMedia().getVideoUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gazette_videof;
    }

    @Override
    public void setupViews() {
        ((PlayerView) findViewById(R.id.player_view)).setUseController(false);
    }

    @Override
    public void bindImage() {
        if (!hasVideo()) {
            return;
        }
        View sound = findViewById(R.id.sound);
        if (slide.getMedia().isSound()) {
            sound.setVisibility(View.VISIBLE);
            sound.setSelected(soundOn);
            sound.setOnClickListener(v -> {
                soundOn = !soundOn;
                v.setSelected(soundOn);
                if (player != null) {
                    player.setVolume(soundOn ? 1f : 0f);
                }
            });
        } else {
            sound.setVisibility(View.GONE);
        }
        onVisibilityChanged();
    }

    @Override
    public void bindLinks() {
    }

    @Override
    public void bindCaption() {
    }

    @Override
    public void onVisibilityChanged() {
        PlayerView playerView = findViewById(R.id.player_view);
        findViewById(R.id.gazette_video_play).setVisibility(visible || autoPlay ? View.GONE : View.VISIBLE);
        if (visible && autoPlay && hasVideo()) {
            if (player == null) {
                player = new ExoPlayer.Builder(getContext()).build();
                player.setRepeatMode(slide.getMedia().isLoop() ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
                player.setVolume(soundOn && slide.getMedia().isSound() ? 1f : 0f);
                player.setMediaItem(MediaItem.fromUri(slide.getMedia().getVideoUrl()));
                player.prepare();
                playerView.setPlayer(player);
            }
            playerView.setVisibility(View.VISIBLE);
            player.play();
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 1000L);
        } else {
            handler.removeCallbacks(progressUpdater);
            if (player != null) {
                playerView.setPlayer(null);
                player.release();
                player = null;
            }
            playerView.setVisibility(View.GONE);
        }
    }

    /** Shows the playing position and buffered part, then asks again in a second. */
    public void updateProgress() {
        if (player == null) {
            return;
        }
        ProgressBar progress = findViewById(R.id.new_story_progress);
        long duration = player.getDuration();
        if (duration > 0) {
            progress.setMax((int) duration);
            progress.setProgress((int) player.getCurrentPosition());
            progress.setSecondaryProgress((int) player.getBufferedPosition());
        }
        handler.postDelayed(progressUpdater, 1000L);
    }
}
