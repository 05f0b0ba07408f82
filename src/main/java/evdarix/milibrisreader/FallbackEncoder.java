/*
 * Encoder whose encode never writes: a null value raises NullPointerException and any other value
 * ClassCastException. The static block evaluates an annotation list for FieldValue once at class
 * load and discards the result.
 */
package evdarix.milibrisreader;

public final class FallbackEncoder implements ObjectEncoder2 {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    static {
        Class<FieldValue> fieldType = FieldValue.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(FieldValue.class, ComponentRegistry3.withTag(StringUtils.annotationMap(fieldType, new RootSchema(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ObjectEncoderContext target = (ObjectEncoderContext) context;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
