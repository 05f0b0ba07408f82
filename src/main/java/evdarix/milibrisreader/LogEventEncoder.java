/*
 * Encoder for ArticleRecord whose static block builds an annotation list for field tag 1 and does
 * not keep it; encode throws for every input, a NullPointerException when obj is null and
 * ClassCastException otherwise.
 */
package evdarix.milibrisreader;

public final class LogEventEncoder implements ObjectEncoder2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
