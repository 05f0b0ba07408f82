/*
 * A singleton encoder whose static initializer builds annotation data for ArticleRecord, using
 * tags 1 and 2, through StringUtils and ComponentRegistry3.
 */
package evdarix.milibrisreader;

public final class EncoderRegistrar2 implements ObjectEncoder2 {
    public static final EncoderRegistrar2 INSTANCE = new EncoderRegistrar2();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class,
                ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)));
    }

    /**
     * encode always exits by throwing: a null obj reaches throw null, which raises a
     * NullPointerException.
     */
    @Override
    public final void encode(Object obj, Object encoder) {
        // No non-null value can be cast to the encoded type
        if (obj == null) {
            ObjectEncoderContext encoderContext2 = (ObjectEncoderContext) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
