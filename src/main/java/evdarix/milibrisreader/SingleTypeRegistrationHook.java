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
		ComponentRegistry3.register(
				ComponentRegistry3.newEntry(
						ArticleRecord.class,
						ComponentRegistry3
								.withIndex(
										ComponentRegistry3.newEntry(
												ArticleRecord.class,
												ComponentRegistry3.withIndex(
														ComponentRegistry3.newEntry(
																ArticleRecord.class,
																ComponentRegistry3
																		.withIndex(
																				ComponentRegistry3
																						.newEntry(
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
		// Never returns normally: NullPointerException for a null first argument, after the cast,
		// and ClassCastException otherwise.
		if ( surfaceProducer == null )
		{
			CallbackArgs callbackArgs = (CallbackArgs) callbackArgs2;
			throw null;
		} else
		{
			throw new ClassCastException();
		}
	}
}
