/*
 * A singleton callback whose class initializer builds a nested annotation mapping for
 * ArticleRecord, and whose encode method never completes normally.
 */
package evdarix.milibrisreader;

public final class ClassMappingRegistry implements Callback2 {

    public static final ClassMappingRegistry INSTANCE = new ClassMappingRegistry();

    static {
        // Runs once when the class loads. It wraps ArticleRecord mappings seven times, with tags 2
        // through 7 from inside out, starting from FieldTag(1).
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null first argument ends in a NullPointerException from throw null; any other value
        // raises ClassCastException.
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
