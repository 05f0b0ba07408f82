package evdarix.milibrisreader;

/**
 * Encoder that never succeeds. Loading the class registers an EncoderFactory for PayloadType.
 */
public final class TypeChecker implements ObjectEncoder2 {
    public static final TypeChecker INSTANCE = new TypeChecker();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(PayloadType.class, new EncoderFactory(1)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // A null value fails after the context cast; any other value has the wrong type.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
