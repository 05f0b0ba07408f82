package evdarix.milibrisreader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * The player's playback thread and its handler. Message 7 releases it: released is set and every
 * thread waiting on this object is woken.
 */
public final class PlaybackThread implements Handler.Callback {
    public static final int MSG_RELEASE = 7;

    public final HandlerThread thread;
    public final Handler handler;
    public final long releaseTimeoutMs;
    public boolean released;

    public PlaybackThread(long releaseTimeoutMs) {
        this.releaseTimeoutMs = releaseTimeoutMs;
        this.thread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
        this.thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_RELEASE) {
            return false;
        }
        synchronized (this) {
            released = true;
            notifyAll();
        }
        thread.quitSafely();
        return true;
    }
}
