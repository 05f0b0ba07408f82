package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collection;

/** The open ad-measurement sessions of the process; {@link #instance} is the shared registry. */
public final class ConsentRegistry {
    public static final ConsentRegistry instance = new ConsentRegistry();

    public final Collection<ConsentListener> entries = new ArrayList<>();

    private ConsentRegistry() {
    }

    public synchronized void add(ConsentListener session) {
        entries.add(session);
    }

    public synchronized void remove(ConsentListener session) {
        entries.remove(session);
    }
}
