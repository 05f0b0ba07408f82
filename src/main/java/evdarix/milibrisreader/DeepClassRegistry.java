/*
 * Singleton encoder whose class loading builds an annotation map for ArticleRecord from field tags
 * 1 to 5 nested inside one another. Its encode method never returns normally.
 */
package evdarix.milibrisreader;

public final class DeepClassRegistry implements ExecutorPool {
    public static final DeepClassRegistry INSTANCE = new DeepClassRegistry();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object contextObject) {
        // With a null value the context is cast first, so a context of another type throws
        // ClassCastException; otherwise throw null raises NullPointerException. Any non-null value
        // throws ClassCastException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) contextObject;
            throw null;
        }
        throw new ClassCastException();
    }
}
