package evdarix.milibrisreader;

/** What the session store holds: the current session, when the app went to the background, and the processes' data. */
public class SessionSnapshot {
    public final SessionDetails session;
    public final Object backgroundTime;
    public final Object processDataMap;

    public SessionSnapshot(SessionDetails session, Object backgroundTime, Object processDataMap) {
        this.session = session;
        this.backgroundTime = backgroundTime;
        this.processDataMap = processDataMap;
    }
}
