package evdarix.milibrisreader;

/**
 * A command sent to a controller, by its code; as an event of an audio output's listener set,
 * 5 is an underrun and 6 the track's release. No file registers a listener for these, so
 * they reach none.
 */
public final class ControlCommand implements ListenerEvent {
    public final int code;

    public ControlCommand(int code) {
        this.code = code;
    }

    @Override
    public void invoke(Object listener) {
    }
}
