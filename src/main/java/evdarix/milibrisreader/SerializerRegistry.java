/*
 * Registers field descriptors for FieldTag once, when the class loads, and exposes one shared
 * INSTANCE as a Callback2.
 */
package evdarix.milibrisreader;

public final class SerializerRegistry implements Callback2 {
    public static final SerializerRegistry INSTANCE = new SerializerRegistry();

    // Registers the field descriptors for tags 1 to 3
    static {
        Class<FieldTag> fieldClass = FieldTag.class;
        Class<FieldTag> nextFieldClass = FieldTag.class;
        // The nesting runs inside out: tag 1 is wrapped first, then 2, then 3, and register is
        // called once on the outermost result.
        FieldDescriptors.register(FieldDescriptors.describe(FieldTag.class, FieldDescriptors.withTag(FieldDescriptors.describe(nextFieldClass, FieldDescriptors.withTag(FieldDescriptors.describe(fieldClass, new FieldTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs encoderContext = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
