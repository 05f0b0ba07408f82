/*
 * Value encoder that never completes normally. Its static block builds an annotation map on
 * ArticleRecord, starting from FieldTag(1) and layering tags 2 and 3 through
 * ComponentRegistry3.withTag.
 */
package evdarix.milibrisreader;

public final class FailingTypeAdapter implements ValueEncoder {
    public static final FailingTypeAdapter instance = new FailingTypeAdapter();

    static {
        Class<ArticleRecord> first = ArticleRecord.class;
        Class<ArticleRecord> second = ArticleRecord.class;
        StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(second, ComponentRegistry3.withTag(StringUtils.annotationMap(first, new FieldTag(1)), 2)), 3)));
    }

	@Override // evdarix.milibrisreader.ValueEncoder
	public final void encode(Object obj, Object obj3) {
		if (obj == null) {
            // For a null value, obj3 is cast first, so a non-CallbackArgs context fails with
            // ClassCastException; otherwise throw null raises NullPointerException.
            CallbackArgs ctx = (CallbackArgs) obj3;
            throw null;
		}
		throw new ClassCastException();
	}
}
