package evdarix.milibrisreader;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Owns the platform media player of a video ad and follows its state: prepared, buffered
 * percentage, video size, completion and the last error.
 */
public final class MediaPlayerHost implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
    public final Context context;
    private MediaPlayer player;
    public boolean prepared;
    public boolean completed;
    public boolean seeking;
    public int bufferedPercent;
    public int videoWidth;
    public int videoHeight;
    public int lastError;

    public MediaPlayerHost(Context context) {
        this.context = context;
    }

    /**
     * The player, made on first use with this host listening to all its events.
     */
    public MediaPlayer getPlayer() {
        if (player == null) {
            player = (MediaPlayer) new SwitchRunnable(this, 10).invoke();
        }
        return player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        lastError = what;
        prepared = false;
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        completed = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        seeking = false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }
}
