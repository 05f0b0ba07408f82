package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;

/** The stored work, by id; callers hold the lock while they read or change it. */
public final class WorkStorage {
    public final Object lock = new Object();
    public final Map<String, WorkEntry> entries = new HashMap<>();

    /** The entry stored under the id, or null. */
    public WorkEntry find(String id) {
        return entries.get(id);
    }
}
