/*
 * Encoder singleton whose encode never returns normally. A null value throws NullPointerException,
 * and any other value throws ClassCastException. The static block builds an annotation list for
 * ArticleRecord with field tag 1 and discards the result.
 */
package evdarix.milibrisreader;

public final class TypeCheckAdapter implements ObjectEncoder2 {
    public static final TypeCheckAdapter INSTANCE = new TypeCheckAdapter();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)));
    }

    @Override // evdarix.milibrisreader.ObjectEncoder2
    public final void encode(Object value, Object context) {
        if (value == null) {
            // The context is cast before the throw, so a context of another type fails with
            // ClassCastException instead.
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
