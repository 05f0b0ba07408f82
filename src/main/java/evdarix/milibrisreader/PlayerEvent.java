package evdarix.milibrisreader;

/** Something that happened to a player (its state, a track, an error), by its event code. */
public final class PlayerEvent {
    public final int type;

    public PlayerEvent(int type) {
        this.type = type;
    }
}
