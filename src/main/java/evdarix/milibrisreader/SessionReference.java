package evdarix.milibrisreader;

/**
 * A DRM session acquired ahead of playback for one format: the manager it came from, the event
 * dispatcher it reports to, the session once acquired, and whether it was released since.
 */
public final class SessionReference {
    /** The reference of a manager that pre-acquires nothing. */
    public static final SessionReference EMPTY = new SessionReference(null, null);

    public final DefaultDrmSessionManager manager;
    public final ListenerDispatcher eventDispatcher;
    public Object session;
    public boolean released;

    public SessionReference(DefaultDrmSessionManager manager, ListenerDispatcher eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
