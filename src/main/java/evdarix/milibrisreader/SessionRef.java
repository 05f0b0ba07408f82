package evdarix.milibrisreader;

/**
 * The player a session belongs to: its events are sent through the owner's dispatcher.
 */
public final class SessionRef {
    public Owner owner;

    /** The session's player, holding the dispatcher of its playback events. */
    public static final class Owner {
        public Dispatcher dispatcher;
    }
}
