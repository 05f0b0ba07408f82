/*
 * Size resolver bound to one view. It returns the view's current size at once when one is known,
 * and otherwise suspends the calling coroutine until a pre-draw listener on the view's
 * ViewTreeObserver resumes it. A cancellation hook takes that listener off again. Padding
 * subtraction is always reported as on, and hashCode and toString fold it in as a constant true.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewTreeObserver;

public final class RealViewSizeResolver implements SizeResolver
{

	public final View view;

	public RealViewSizeResolver(View view)
	{
		super();
		this.view = view;
	}

	@Override
	public Object resolveSize(SuspendingContinuation2 continuation)
	{
		// Use the current size when it is already known.
		ViewSize size = ViewSizeCalculator.currentSize(this);
		// A known size returns without suspending, so no listener is added to the observer.
		if (size != null)
		{
			return size;
		}

		// Otherwise, suspend the coroutine and wait for the next layout pass.
		ContinuationHolder cancellableContinuationImpl = new ContinuationHolder(1,
		                                                                        kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
		cancellableContinuationImpl.initCancellability();

		ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

		// Waits for a pre-draw pass of the view.
		final PreDrawSizeListener aliveViewObserverAndListener = new PreDrawSizeListener(this,
		                                                                                 viewTreeObserver,
		                                                                                 cancellableContinuationImpl);

		viewTreeObserver.addOnPreDrawListener(aliveViewObserverAndListener);

		// Removes the listener again when the continuation is cancelled.
		cancellableContinuationImpl.invokeOnCancellation(new PreDrawListenerRemover(this,
		                                                                            viewTreeObserver,
		                                                                            aliveViewObserverAndListener));

		// The result is either a value the listener has already delivered or the continuation's
		// suspension marker, which the caller passes up to suspend.
		return cancellableContinuationImpl.getResult();
	}

	@Override
	public boolean equals(Object other)
	{
		boolean equals;
		if (this != other)
		{
			if (other instanceof RealViewSizeResolver)
			{
				// Two resolvers are equal when their views are equal; the padding flag is
				// constant, so it needs no comparison.
				equals = view.equals(((RealViewSizeResolver) other).view);
			}
			else
			{
				equals = false;
			}
		}
		else
		{
			equals = true;
		}

		return equals;
	}

	@Override
	public int hashCode()
	{
		int result = view.hashCode();
		result *= 31;

		// Boolean.hashCode(true) is 1231, so the hash is view.hashCode() * 31 + 1231.
		return result + Boolean.hashCode(true);
	}

	@Override
	public String toString()
	{
		return "RealViewSizeResolver(view=" + view + ", subtractPadding=" + true + ')';
	}
}
