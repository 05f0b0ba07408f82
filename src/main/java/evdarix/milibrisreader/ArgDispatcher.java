/*
 * Forwards one decoder enable or disable event to a playback analytics listener. The constructor
 * captures an event time, a decoder counter snapshot and a kind code, and invoke uses that code to
 * choose which listener callback receives the same two values.
 */
package evdarix.milibrisreader;

public final class ArgDispatcher implements ListenerEvent {
    public final int kind;
    public final PlaybackEventTime first;
    public final DecoderCounterSnapshot second;

    public ArgDispatcher(PlaybackEventTime first, DecoderCounterSnapshot second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        DecoderCounterSnapshot second = this.second;
        PlaybackEventTime first = this.first;
        // The receiver must be a PlaybackAnalytics.Listener, or the cast throws.
        PlaybackAnalytics.Listener receiver = (PlaybackAnalytics.Listener) obj;
        // Kind 0 is audio enabled, 1 is audio disabled and 2 is video enabled; every other value,
        // including negatives, falls through to video disabled.
        switch (kind) {
            case 0:
                receiver.onAudioDecoderEnabled(first, second);
                return;
            case 1:
                receiver.onAudioDecoderDisabled(first, second);
                return;
            case 2:
                receiver.onVideoDecoderEnabled(first, second);
                return;
            default:
                receiver.onVideoDecoderDisabled(first, second);
                return;
        }
    }
}
