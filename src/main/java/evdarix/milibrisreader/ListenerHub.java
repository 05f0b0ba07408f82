package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentHashMap;

/** The listeners registered for in-app message events, by kind of event. */
public final class ListenerHub {
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();
}
