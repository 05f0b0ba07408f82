/*
 * Contract for adding and removing listeners for trim-memory callbacks.
 */
package evdarix.milibrisreader;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(TrimMemoryListener listener);

    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
