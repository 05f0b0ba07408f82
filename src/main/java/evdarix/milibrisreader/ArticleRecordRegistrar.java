/*
 * Holds a shared singleton encoder; loading the class builds an annotation map for ArticleRecord
 * with a FieldTag of 1 and passes it to StringUtils.toAnnotationList.
 */
package evdarix.milibrisreader;

public final class ArticleRecordRegistrar implements ObjectEncoder2 {
    public static final ArticleRecordRegistrar INSTANCE = new ArticleRecordRegistrar();

    static {
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
