package evdarix.milibrisreader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * The player's internal engine: it owns the playback thread, delivers messages sent to it there,
 * and keeps the playback position and speed the player reports.
 */
public class PlaybackEngine implements MediaPlayerHandle, Handler.Callback {
    private static final int MSG_SEND_MESSAGE = 14;
    private static final int MSG_UPDATE_TIMELINE = 22;

    public final HandlerThread playbackThread;
    public final Handler handler;
    public volatile boolean released;
    public volatile long playbackPositionUs;
    public int timelineUpdates;
    private SpeedParameters speedParameters = new SpeedParameters(1f, 1f);

    public PlaybackEngine() {
        playbackThread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
        playbackThread.start();
        handler = new Handler(playbackThread.getLooper(), this);
    }

    /** Asks the playback thread to refresh the timeline; a forced update is queued first. */
    public void updateTimeline(boolean force) {
        if (released) {
            return;
        }
        Message message = handler.obtainMessage(MSG_UPDATE_TIMELINE);
        if (force) {
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            handler.sendMessage(message);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_SEND_MESSAGE:
                ((PlaybackMessage) message.obj).wakeWaiters(true);
                return true;
            case MSG_UPDATE_TIMELINE:
                timelineUpdates++;
                return true;
            default:
                return false;
        }
    }

    @Override
    public SpeedParameters getSpeedParameters() {
        return speedParameters;
    }

    @Override
    public void setSpeedParameters(SpeedParameters speedParameters) {
        this.speedParameters = speedParameters;
    }

    public void release() {
        released = true;
        playbackThread.quitSafely();
    }
}
