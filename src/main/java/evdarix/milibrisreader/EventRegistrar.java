/*
 * Singleton ObjectEncoder. Its static block builds field annotations for ArticleRecord with tags 1
 * and 2. Its encode method completes for no input: null throws, and any other object raises
 * ClassCastException.
 */
package evdarix.milibrisreader;

public final class EventRegistrar implements ObjectEncoder {
    public static final EventRegistrar INSTANCE = new EventRegistrar();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)));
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
