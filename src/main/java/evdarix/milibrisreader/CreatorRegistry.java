/*
 * Keeps one CreatorFactory per parameters class in a concurrent map shared through INSTANCE; the
 * first registration for a class wins.
 */
package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentHashMap;

public final class CreatorRegistry {
    public final ConcurrentHashMap creators = new ConcurrentHashMap();
    public static final CreatorRegistry INSTANCE = new CreatorRegistry();

    public final void registerCreator(CreatorFactory factory, Class klass) {
        // putIfAbsent is atomic, so concurrent callers never replace a stored factory. Registering
        // an equal factory again is accepted; a different one goes to the security exception.
        CreatorFactory oldFactory = (CreatorFactory) this.creators.putIfAbsent(klass, factory);
        if (oldFactory != null && !oldFactory.equals(factory)) {
            IconCompatErrors.throwSecurityException("Different key creator for parameters class already inserted");
        }
    }
}
