package evdarix.milibrisreader;

public final class SchemaRegistrar implements ObjectEncoder2 {
    public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ProtoFieldAnnotation> first = ProtoFieldAnnotation.class;
        Class<ProtoFieldAnnotation> second = ProtoFieldAnnotation.class;
        FieldDescriptorHelper.build(FieldDescriptorHelper.addProperty(ProtoFieldAnnotation.class,
                FieldDescriptorHelper.withTag(FieldDescriptorHelper.addProperty(second,
                        FieldDescriptorHelper.withTag(FieldDescriptorHelper.addProperty(first, new TagAnnotation(1)), 2)), 3)));
    }
}
