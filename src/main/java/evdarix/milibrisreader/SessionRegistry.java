package evdarix.milibrisreader;

import java.util.ArrayList;

/** The open-measurement ad sessions of the process: all created ones and those started. */
public final class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();

    public final ArrayList sessions = new ArrayList();
    public final ArrayList activeSessions = new ArrayList();
}
