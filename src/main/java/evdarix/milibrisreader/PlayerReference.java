package evdarix.milibrisreader;

/** The player whose volume an {@link AudioFocusManager} scales; null once released. */
public final class PlayerReference {
    public PlayerImpl impl;

    public PlayerReference(PlayerImpl impl) {
        this.impl = impl;
    }
}
