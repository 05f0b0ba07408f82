package evdarix.milibrisreader;

/**
 * Counts how long the reading session has been idle; a periodic check expires the session after
 * five minutes without activity.
 */
public final class InactivityTimer {
    public final Session session;
    /** Idle time in milliseconds, reset by each user action. */
    public long idleTime;

    public InactivityTimer(Session session) {
        this.session = session;
    }

    /** The session watched, with its current {@link SessionState}. */
    public static final class Session {
        public volatile Object state = new SessionState();
    }
}
