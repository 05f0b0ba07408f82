/*
 * Callback2 implementation shared through one INSTANCE. Loading the class builds a nested
 * ArticleRecord annotation structure with StringUtils and ComponentRegistry3 and converts it to a
 * list that is not kept. encode never returns normally.
 */
package evdarix.milibrisreader;

public final class SingleTypeRegistrationHook
		implements Callback2
{
	public static final SingleTypeRegistrationHook INSTANCE =
			new SingleTypeRegistrationHook();

	/**
	 * Registers four nested ArticleRecord entries at class load. The innermost holds
	 * FieldTag(1), and the outer levels use indices 2 to 4.
	 */
	static
	{
		StringUtils.toAnnotationList(
				StringUtils.annotationMap(
						ArticleRecord.class,
						ComponentRegistry3
								.withTag(
										StringUtils.annotationMap(
												ArticleRecord.class,
												ComponentRegistry3.withTag(
														StringUtils.annotationMap(
																ArticleRecord.class,
																ComponentRegistry3
																		.withTag(
																				StringUtils
																						.annotationMap(
																								ArticleRecord.class,
																								new FieldTag(
																										1)),
																				2)),
														3)),
												4)));
	}

	@Override
	public final void encode(
			Object surfaceProducer,
			Object callbackArgs2)
	{
		if ( surfaceProducer == null )
		{
			// The cast runs before the throw, so a second argument that is not CallbackArgs fails
			// with ClassCastException first; otherwise throw null raises NullPointerException.
			CallbackArgs callbackArgs = (CallbackArgs) callbackArgs2;
			throw null;
		} else
		{
			throw new ClassCastException();
		}
	}
}
