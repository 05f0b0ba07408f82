package evdarix.milibrisreader;

public final class NestedFieldTagRegistrar implements ObjectEncoder2 {

    public static final NestedFieldTagRegistrar INSTANCE = new NestedFieldTagRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<FieldTag> innerTagClass = FieldTag.class;
        Class<FieldTag> middleTagClass = FieldTag.class;
        ComponentRegistry3.register(ComponentRegistry3.bind(FieldTag.class,
                ComponentRegistry3.nest(ComponentRegistry3.bind(middleTagClass,
                        ComponentRegistry3.nest(ComponentRegistry3.bind(innerTagClass, new FieldTag(1)), 2)), 3)));
    }
}
