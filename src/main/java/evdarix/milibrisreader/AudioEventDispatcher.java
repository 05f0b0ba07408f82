package evdarix.milibrisreader;

import android.os.Handler;

/**
 * Passes an audio renderer's events to its listener on the listener's handler; without a handler
 * the events are dropped.
 */
public final class AudioEventDispatcher {
    public final Handler handler;
    public final AudioSinkListener listener;

    public AudioEventDispatcher(Handler handler, AudioSinkListener listener) {
        this.handler = listener != null ? handler : null;
        this.listener = listener;
    }
}
