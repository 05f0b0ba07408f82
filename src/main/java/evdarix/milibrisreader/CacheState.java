/*
 * Reports a cache's availability, fullness, eviction count and current entries.
 */
package evdarix.milibrisreader;

import java.util.Set;

public interface CacheState {
    boolean getIsAvailable();

    boolean getIsFull();

    int getEvictedCount();

    Set getEntries();
}
