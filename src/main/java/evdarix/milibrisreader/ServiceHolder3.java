package evdarix.milibrisreader;

/**
 * Holds the player a service shuts down.
 */
public final class ServiceHolder3 {
    public final ManagedChannel player;

    public ServiceHolder3(ManagedChannel player) {
        this.player = player;
    }
}
