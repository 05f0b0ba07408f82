package evdarix.milibrisreader;

/**
 * Holds the current session of a component: when it started, the session object itself (null
 * when none is open) and the reference its events are sent through.
 */
public final class SessionHolder {
    public long sessionTimestamp;
    public Object session;
    public SessionRef sessionRef;
}
