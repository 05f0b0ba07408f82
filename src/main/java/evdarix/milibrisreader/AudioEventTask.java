package evdarix.milibrisreader;

/**
 * An audio renderer event posted to the listener's handler; kind 4 reports an audio output error.
 */
public final class AudioEventTask implements Runnable {
    public final AudioEventDispatcher dispatcher;
    public final Object payload;
    public final int kind;

    public AudioEventTask(AudioEventDispatcher dispatcher, Object payload, int kind) {
        this.dispatcher = dispatcher;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 4) {
            this.dispatcher.listener.onAudioSinkError((Exception) this.payload);
        }
    }
}
