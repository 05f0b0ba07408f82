package evdarix.milibrisreader;

/**
 * Watches for audio becoming noisy (headphones unplugged) and sends the event to the player's
 * sink through its receiver.
 */
public final class AudioNoisyManager {
    public final SwitchBroadcastReceiver receiver;

    public AudioNoisyManager(EventSink eventSink) {
        this.receiver = new SwitchBroadcastReceiver(this, eventSink);
    }
}
