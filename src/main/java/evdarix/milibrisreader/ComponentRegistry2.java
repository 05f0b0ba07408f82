/*
 * Defines a lookup of components by TypeKey. Implementations supply only the three find and
 * get-set methods. The default methods turn a Class into a TypeKey with TypeKey.of and delegate to
 * those three.
 */
package evdarix.milibrisreader;

import java.util.Set;

public interface ComponentRegistry2 {

    ComponentFactory findFactory(TypeKey key);

    ValueProvider findProvider(TypeKey key);

    ValueProvider getSetProvider(TypeKey key);

    default ValueProvider getProvider(Class cls) {
        return findProvider(TypeKey.of(cls));
    }

    default Object getInstance(Class cls) {
        return getObject(TypeKey.of(cls));
    }

    default ComponentFactory getFactory(Class cls) {
        return findFactory(TypeKey.of(cls));
    }

    default Object getObject(TypeKey key) {
        ValueProvider provider = findProvider(key);
        // A missing provider yields null instead of an exception.
        return provider == null ? null : provider.get();
    }

    default Set getSet(TypeKey type) {
        // There is no null check here, so this relies on getSetProvider returning a provider; a
        // null would raise NullPointerException.
        return (Set) getSetProvider(type).get();
    }
}
