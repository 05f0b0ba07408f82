package evdarix.milibrisreader;

/**
 * Single shared instance.
 */
public final class SerializerRegistrar implements ObjectEncoder2 {
    public static final SerializerRegistrar INSTANCE = new SerializerRegistrar();

    static {
        // Runs once when the class loads and builds a descriptor for field tag 1.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ProtobufField.class, new ProtobufFieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // a null value fails with a NullPointerException, any other value with a ClassCastException
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
