package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentHashMap;

/** Pending requests by key, removed once answered. */
public final class PendingMap extends ConcurrentHashMap<Object, Object> {
}
