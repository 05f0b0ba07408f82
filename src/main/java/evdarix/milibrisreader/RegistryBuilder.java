package evdarix.milibrisreader;

import java.util.HashMap;

/** Collects the entries of an {@link ImmutableRegistry} before it is built. */
public final class RegistryBuilder {
    public final HashMap generalMap = new HashMap();
    public final HashMap bySchemaMap = new HashMap();
    public final HashMap byKeyMap = new HashMap();
    public final HashMap byValueMap = new HashMap();
}
