package evdarix.milibrisreader;

public final class FallbackEncoder implements ObjectEncoder2 {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    static {
        Class<FieldSpec> fieldType = FieldSpec.class;
        DescriptorBuilder.build(DescriptorBuilder.of(FieldSpec.class, DescriptorBuilder.withOrder(DescriptorBuilder.of(fieldType, new RootSchema(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodeTarget target = (EncodeTarget) context;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
