package evdarix.milibrisreader;

/**
 * Carries a throwable beside a context, but every operation goes only to the wrapped context, so
 * th never takes part.
 */
public final class CombinedErrorContext
		implements CoroutineContext
{
	public final CoroutineContext coroutineContext;
	public final Throwable th;

	public CombinedErrorContext(Throwable th, CoroutineContext coroutineContext)
	{
		this.coroutineContext = coroutineContext;
		this.th = th;
	}

	@Override
	public final Object fold(Object r, BinaryFunction operation)
	{
		return this
				.coroutineContext
				.fold(
						r,
				      operation);
	}

	@Override
	public final CoroutineContext plus(CoroutineContext context)
	{
		// The result is the wrapped context's sum, so the throwable is not kept.
		return this
				.coroutineContext
				.plus(context);
	}

	@Override
	public final CoroutineContext minusKey(ContextKey key)
	{
		return this
				.coroutineContext
				.minusKey(
						key);
	}

	@Override
	public final ContextElement get(ContextKey key)
	{
		return this
				.coroutineContext
				.get(
						key);
	}
}
