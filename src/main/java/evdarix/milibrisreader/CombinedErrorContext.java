/*
 * Pairs a Throwable with a Kotlin CoroutineContext and acts as that context. fold, plus, minusKey
 * and get all forward to the wrapped context, so the result of plus or minusKey is a plain context
 * that no longer carries the Throwable.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CombinedErrorContext
		implements CoroutineContext
{
	public final CoroutineContext coroutineContext;
	/**
	 * The error is only stored here; none of the context operations read it.
	 */
	public final Throwable th;

	public CombinedErrorContext(Throwable th, CoroutineContext coroutineContext)
	{
		this.coroutineContext = coroutineContext;
		this.th = th;
	}

	@Override
	public final Object fold(Object r, Function2 operation)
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
		return this
				.coroutineContext
				.plus(context);
	}

	@Override
	public final CoroutineContext minusKey(CoroutineContext.Key key)
	{
		return this
				.coroutineContext
				.minusKey(
						key);
	}

	@Override
	public final CoroutineContext.Element get(CoroutineContext.Key key)
	{
		return this
				.coroutineContext
				.get(
						key);
	}
}
