package evdarix.milibrisreader;

/**
 * Builds primitives of one class from keys of one class, through a factory.
 */
public final class PrimitiveConstructor {
    public final Class<?> keyClass;
    public final Class<?> primitiveClass;
    public final Object factory;

    public PrimitiveConstructor(Class<?> keyClass, Class<?> primitiveClass, Object factory) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
        this.factory = factory;
    }
}
