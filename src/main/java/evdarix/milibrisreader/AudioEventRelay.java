package evdarix.milibrisreader;

/** Relays the audio renderer's events to the player's audio listener bridge. */
public class AudioEventRelay {
    public final AudioListenerBridge listener;

    public AudioEventRelay(AudioListenerBridge listener) {
        this.listener = listener;
    }
}
