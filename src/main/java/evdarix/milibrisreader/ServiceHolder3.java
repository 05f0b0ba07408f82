package evdarix.milibrisreader;

/**
 * Holds the player a service shuts down.
 */
public final class ServiceHolder3 {
    public final Player player;

    public ServiceHolder3(Player player) {
        this.player = player;
    }
}
