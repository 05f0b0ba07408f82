/*
 * Pairs a Handler with a StreamEventListener for one of four owner types, and kind records which
 * constructor ran. The kind 0 and kind 3 constructors register the listener on the owner's
 * AudioTrack at once, with events delivered through that handler. Kinds 1 and 2 only build the
 * handler and the listener. Teardown always unregisters the listener first and then removes every
 * message still queued on the handler, so posted work does not run after teardown.
 */
package evdarix.milibrisreader;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

public final class AudioTrackCallbackHolder {
    public final Object owner;
    /**
     * 0 for AudioSinkTrack, 1 for DefaultHandlerOwner, 2 for LooperHandlerOwner and 3 for
     * AudioTrackOutput; the listener is built with the same value.
     */
    public final int kind;
    public final Handler handler;
    public final Object callback;

    public AudioTrackCallbackHolder(AudioSinkTrack audioSinkTrack) {
        this.kind = 0;
        this.owner = audioSinkTrack;
        this.handler = HandlerUtil.createHandlerForCurrentLooper();
        this.callback = new StreamEventListener(this, 0);
        audioSinkTrack.audioTrack.registerStreamEventCallback(new HandlerExecutor(handler, 0), (AudioTrack.StreamEventCallback) callback);
    }

    public AudioTrackCallbackHolder(DefaultHandlerOwner defaultHandlerOwner) {
        this.kind = 1;
        this.owner = defaultHandlerOwner;
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        this.handler = new Handler();
        this.callback = new StreamEventListener(this, 1);
    }

    public AudioTrackCallbackHolder(LooperHandlerOwner looperHandlerOwner) {
        this.kind = 2;
        this.owner = looperHandlerOwner;
        this.handler = new Handler(Looper.myLooper());
        this.callback = new StreamEventListener(this, 2);
    }

    public AudioTrackCallbackHolder(AudioTrackOutput outputAudioTrack) {
        this.kind = 3;
        this.owner = outputAudioTrack;
        this.handler = HandlerUtil.createHandlerForCurrentLooper();
        this.callback = new StreamEventListener(this, 3);
        final Handler handler = this.handler;
        // Here the listener's executor is a HandlerRunner over the same handler, not the
        // HandlerExecutor that kind 0 uses.
        final HandlerRunner handlerRunner = new HandlerRunner(handler, 7);
        outputAudioTrack.audioTrack.registerStreamEventCallback(handlerRunner, (AudioTrack.StreamEventCallback) callback);
    }

    /**
     * Precondition: the owner must be an AudioSinkTrack, which only the kind 0 constructor stores;
     * any other owner raises ClassCastException on the cast.
     */
    public void unregisterCallback() {
        ((AudioSinkTrack) this.owner).audioTrack.unregisterStreamEventCallback((StreamEventListener) this.callback);
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both switch branches do the same work, so kind makes no difference here. The listener is
     * unregistered from the track passed in, not from the owner, and the handler's queue is then
     * cleared.
     */
    public void unregisterFromTrack(AudioTrack audioTrack) {
        int kind = this.kind;
        Handler handler = this.handler;
        Object callback = this.callback;
        switch (kind) {
            case 1:
                audioTrack.unregisterStreamEventCallback((StreamEventListener) callback);
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                audioTrack.unregisterStreamEventCallback((StreamEventListener) callback);
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * Teardown for the kind 3 constructor. The owner must be an AudioTrackOutput, and the listener
     * is removed from that owner's own track.
     */
    public void detachOwner() {
        AudioTrackOutput outputAudioTrack = (AudioTrackOutput) this.owner;
        AudioTrack audioTrack = outputAudioTrack.audioTrack;
        audioTrack.unregisterStreamEventCallback((StreamEventListener) this.callback);
        this.handler.removeCallbacksAndMessages(null);
    }
}
