package evdarix.milibrisreader;

/**
 * Resolves a component of a given type from a {@link ComponentSource}.
 */
public final class ComponentLookup {

    private ComponentLookup() {
    }

    public static Object resolve(Class type, ComponentSource source) {
        return source.get(type);
    }
}
