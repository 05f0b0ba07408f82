/*
 * Freezes the four lookup maps of a RegistryBuilder into new HashMaps, so later changes to the
 * builder's maps do not reach this registry; the keys and values themselves are shared, not
 * copied.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

public final class ImmutableRegistry {
    public final HashMap generalMap;
    public final HashMap bySchemaMap;
    public final HashMap byKeyMap;
    public final HashMap byValueMap;

    public ImmutableRegistry(RegistryBuilder registryBuilder) {
        this.generalMap = new HashMap(registryBuilder.generalMap);
        this.bySchemaMap = new HashMap(registryBuilder.bySchemaMap);
        this.byKeyMap = new HashMap(registryBuilder.byKeyMap);
        this.byValueMap = new HashMap(registryBuilder.byValueMap);
    }
}
