package evdarix.milibrisreader;

public final class ClassRegistryInitializer implements ObjectEncoder2 {
    /**
     * Registration runs once, at class initialization, binding a FieldSchema chain with indices 1
     * through 4.
     */
    public static final ClassRegistryInitializer INSTANCE = new ClassRegistryInitializer();

    static {
        Class<FieldSchema> firstType = FieldSchema.class;
        Class<FieldSchema> secondType = FieldSchema.class;
        Class<FieldSchema> thirdType = FieldSchema.class;
        SharedUtils.register(SharedUtils.bind(FieldSchema.class, SharedUtils.withIndex(SharedUtils.bind(thirdType, SharedUtils.withIndex(SharedUtils.bind(secondType, SharedUtils.withIndex(SharedUtils.bind(firstType, new FieldMarker(1)), 2)), 3)), 4)));
    }

    /**
     * Never returns normally: null throws NullPointerException and anything else throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
