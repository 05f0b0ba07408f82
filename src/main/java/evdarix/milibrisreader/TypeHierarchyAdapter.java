package evdarix.milibrisreader;

/**
 * Adapter registered for a class and all its subclasses.
 */
public final class TypeHierarchyAdapter {
    public final Class<?> baseType;
    public final JsonTypeAdapter adapter;

    public TypeHierarchyAdapter(Class<?> baseType, JsonTypeAdapter adapter) {
        this.baseType = baseType;
        this.adapter = adapter;
    }
}
