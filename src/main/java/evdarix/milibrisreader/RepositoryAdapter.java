package evdarix.milibrisreader;

import java.util.Set;

/**
 * Hands out the components a registered component depends on: single instances, sets of them,
 * and providers or deferred providers of either, looked up by type.
 */
public interface RepositoryAdapter {
    Object getInstance(Class type);

    Object getObject(TypeKey key);

    Set getSet(TypeKey key);

    DependencyProvider getProvider(Class type);

    DependencyProvider findProvider(TypeKey key);

    DependencyProvider getSetProvider(TypeKey key);

    LazyValue findFactory(TypeKey key);
}
