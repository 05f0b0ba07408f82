package evdarix.milibrisreader;

import java.util.List;

/** The analytics SDK's store of conditional user properties (the running experiments). */
public interface AnalyticsStore {
    /** The stored entries of an origin, oldest first. */
    List<StoredEntry> getEntries(String origin);

    /** How many entries an origin may keep. */
    int getMaxEntries(String origin);

    void setEntry(StoredEntry entry);

    void clearEntry(String name);
}
