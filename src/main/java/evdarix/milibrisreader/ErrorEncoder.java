/*
 * Singleton encoder whose encode method throws on every input: a NullPointerException for a null
 * record and a ClassCastException otherwise. Its static initializer builds annotation data for
 * ArticleRecord from three nested tags, 1 to 3, and does not keep the result.
 */
package evdarix.milibrisreader;

public final class ErrorEncoder implements ObjectEncoder2 {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        Class<ArticleRecord> articleRecord = ArticleRecord.class;
        Class<ArticleRecord> articleRecord2 = ArticleRecord.class;
        // FieldTag(1) wraps the innermost map, then withTag adds 2 and 3 in turn, and the outer
        // map is passed to toAnnotationList.
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(articleRecord2, ComponentRegistry3.withTag(StringUtils.annotationMap(articleRecord, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object articleRecordObj, Object objectEncoderContextObj) {
        if (articleRecordObj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
