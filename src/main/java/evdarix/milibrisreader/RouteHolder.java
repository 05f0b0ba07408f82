package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the listeners told when the available media routes change. */
public final class RouteHolder {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Object listener) {
        listeners.add(listener);
    }
}
