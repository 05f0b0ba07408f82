package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The menu providers of a screen, each added while its lifecycle is at least the asked state; a
 * change in the list runs {@link #callback}, which rebuilds the menu.
 */
public final class ObserverRegistry {
    public final Runnable callback;
    public final CopyOnWriteArrayList<RegistryEntry> observers = new CopyOnWriteArrayList<>();

    public ObserverRegistry(Runnable callback) {
        this.callback = callback;
    }

    /** Removes the provider for good and rebuilds the menu. */
    public void removeObserver(RegistryEntry entry) {
        observers.remove(entry);
        callback.run();
    }
}
