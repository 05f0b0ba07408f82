/*
 * Singleton ObjectEncoder2 built like ArticleRecordEncoder but one level deeper: its static block
 * wraps a FieldTag of 1 for ArticleRecord with tag 2 and then tag 3. encode always throws,
 * NullPointerException for a null first argument and ClassCastException otherwise.
 */
package evdarix.milibrisreader;

public final class NestedArticleRecordEncoder implements ObjectEncoder2 {
    public static final NestedArticleRecordEncoder INSTANCE = new NestedArticleRecordEncoder();

    static {
        Class<ArticleRecord> recordClass = ArticleRecord.class;
        Class<ArticleRecord> recordClass2 = ArticleRecord.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(recordClass2, ComponentRegistry3.withTag(StringUtils.annotationMap(recordClass, new FieldTag(1)), 2)), 3)));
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
