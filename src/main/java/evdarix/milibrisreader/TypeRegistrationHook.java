/*
 * Callback2 implementation with a single shared INSTANCE. Its static initializer builds a deep
 * annotation structure for ArticleRecord through StringUtils.annotationMap and
 * ComponentRegistry3.withTag, and passes it to StringUtils.toAnnotationList without keeping the
 * result. encode never returns normally.
 */
package evdarix.milibrisreader;

public final class TypeRegistrationHook
		implements Callback2
{
	public static final TypeRegistrationHook INSTANCE = new TypeRegistrationHook();

	/**
	 * Loading the class registers fourteen nested ArticleRecord entries once. The innermost holds
	 * FieldTag(1), and each outer level is wrapped with index 2 through 14.
	 */
	static
	{
		// Reading outward from FieldTag(1), each annotationMap result is wrapped by withTag with
		// the next index and then by another annotationMap. Changing the depth means adding or
		// removing one annotationMap and withTag pair together with its index.
		StringUtils.toAnnotationList(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, ComponentRegistry3.withTag(StringUtils.annotationMap(ArticleRecord.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
	}

	@Override
	public final void encode(Object surfaceProducer, Object callbackArgs2)
	{
		// A null first argument casts the second argument and then raises NullPointerException
		// from throw null; any other first argument raises ClassCastException.
		if (surfaceProducer == null)
		{
			CallbackArgs callbackArgs = (CallbackArgs) callbackArgs2;
			throw null;
		}

		throw new ClassCastException();
	}
}
