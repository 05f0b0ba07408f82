/*
 * Singleton ObjectEncoder2 whose static block builds an annotation list for ArticleRecord from a
 * FieldTag of 1 wrapped with tag 2; encode always throws, NullPointerException for a null first
 * argument and ClassCastException otherwise.
 */
package evdarix.milibrisreader;

public final class ArticleRecordEncoder implements ObjectEncoder2 {
    public static final ArticleRecordEncoder INSTANCE = new ArticleRecordEncoder();

    static {
        Class<ArticleRecord> recordClass = ArticleRecord.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(recordClass, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs encoderContext = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
