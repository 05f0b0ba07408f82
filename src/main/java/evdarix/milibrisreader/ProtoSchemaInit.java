package evdarix.milibrisreader;

public final class ProtoSchemaInit implements Callback2 {
    public static final ProtoSchemaInit INSTANCE;

    static {
        ProtoSchemaInit protoSchemaInit = new ProtoSchemaInit();
        INSTANCE = protoSchemaInit;
        ComponentRegistry3.register(ComponentRegistry3.withAnnotation(ProtoField.class, ComponentRegistry3.withTag(ComponentRegistry3.withAnnotation(ProtoField.class, ComponentRegistry3.withTag(ComponentRegistry3.withAnnotation(ProtoField.class, new ProtoFieldImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

}
