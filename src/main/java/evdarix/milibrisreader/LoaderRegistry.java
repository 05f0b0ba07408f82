package evdarix.milibrisreader;

import java.util.ArrayList;
import kotlinx.coroutines.CoroutineScope;

/**
 * A registry under one name for two users: the image loader's registry of model loaders
 * ({@link #factory}, locked while read), and the consent SDK's client callbacks with the scope
 * their notifications are launched in.
 */
public final class LoaderRegistry {
    public final Object factory;
    public final CoroutineScope initScope;
    public final ArrayList callbacks = new ArrayList();

    public LoaderRegistry(Object factory) {
        this.factory = factory;
        this.initScope = null;
    }

    public LoaderRegistry(CoroutineScope initScope) {
        this.factory = null;
        this.initScope = initScope;
    }

    public synchronized void addCallback(Object callback) {
        this.callbacks.add(callback);
    }

    /** Drops every client callback, so later consent events reach none. */
    public synchronized void removeAllCallbacks() {
        this.callbacks.clear();
    }
}
