/*
 * Bound service that plays a bundled asset track over and over while clients pause or resume it.
 * Clients bind, take the service from LocalBinder and call resume to start. The first resume loads
 * the asset and prepares it asynchronously, and playback begins in onPrepared. Looping is off, so
 * at each completion the track is reloaded and prepared again instead of being rewound.
 * mIsPrepared records whether any preparation has ever finished and is never cleared.
 */
package fr.fentefen.lefigarov3.data.services;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private final IBinder mBinder = new LocalBinder();

    private MediaPlayer mPlayer;

    private boolean mIsPrepared = false;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarting goes through a full reset and reload rather than setLooping, because looping
        // is turned off in onCreate.
        if (mIsPrepared) {
            play();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mPlayer = new MediaPlayer();
        mPlayer.setLooping(false);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPlayer.stop();
        mPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Once this is set, resume only calls start and no longer reloads the asset.
        mIsPrepared = true;
        mPlayer.start();
    }

    private void play() {
        // setDataSource is accepted only after reset puts the player back in its idle state, so
        // both calls must run before the source is set again.
        mPlayer.stop();
        mPlayer.reset();

        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("seven/music.mp3");
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player keeps its own reference to the data once setDataSource returns, so the
            // asset descriptor can be closed here.
            assetFileDescriptor.close();
            // The call returns at once, and playback starts later in onPrepared. If opening or
            // loading the asset throws, the exception is caught and nothing plays.
            mPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        // Before the first preparation finishes, this starts a load. After that, it only starts or
        // resumes the already prepared player.
        if (mIsPrepared)
            mPlayer.start();
        else
            play();
    }

    public class LocalBinder extends Binder {

        public MusicService getService() {
            return MusicService.this;
        }
    }
}
