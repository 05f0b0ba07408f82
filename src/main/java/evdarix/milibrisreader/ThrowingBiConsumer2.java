/*
 * Encoder singleton whose static block assembles an annotation list for EncodedRecord, and whose
 * encode never returns normally.
 */
package evdarix.milibrisreader;

public final class ThrowingBiConsumer2 implements ObjectEncoder2 {
    public static final ThrowingBiConsumer2 INSTANCE = new ThrowingBiConsumer2();

    static {
        Class<EncodedRecord> recordClass = EncodedRecord.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(EncodedRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(recordClass, new TagAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Null input reaches throw null, which Java turns into a NullPointerException; any other
        // value gets a ClassCastException.
        if (value == null) {
            CallbackArgs encodingContext = (CallbackArgs) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
