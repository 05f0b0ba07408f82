package evdarix.milibrisreader;

/** The player side a playback position poller reports to: its listener receives the errors a poll finds. */
public final class ControllerHost {
    public final PlayerListener listener;

    public ControllerHost(PlayerListener listener) {
        this.listener = listener;
    }
}
