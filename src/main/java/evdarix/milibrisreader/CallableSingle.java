/*
 * Turns a Callable into a single-value source: each subscription gets a disposable handle, then
 * the callable runs once on the subscribing thread. A value is delivered as success, null as
 * completion and a thrown error as onError.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Callable;

public final class CallableSingle extends DeferredSource
    implements Callable
{

    public final Callable callable;

    public CallableSingle(Callable callable1)
    {
        callable = callable1;
    }

    @Override
    public final Object call()
        throws Exception
    {
        return callable.call();
    }

    @Override
    public final void subscribeActual(MenuSink menusink)
    {
        // The handle goes to the subscriber before the call so it can cancel; each later step
        // checks it and stays silent once disposed.
        SubscriptionHandle disposable = new SubscriptionHandle(FunctionUtils.EMPTY_RUNNABLE);
        menusink.onSubscribe(disposable);
        if (!disposable.isDisposed())
        {
            Object value;
            try
            {
                value = callable.call();
            }
            catch (Throwable throwable)
            {
                // Fatal errors are rethrown; a non-fatal error after disposal goes to the global
                // RxJava error handler rather than being lost.
                io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
                if (!disposable.isDisposed())
                {
                    menusink.onError(throwable);
                    return;
                }
                io.reactivex.plugins.RxJavaPlugins.onError(throwable);
                return;
            }
            if (!disposable.isDisposed())
            {
                if (value == null)
                {
                    menusink.onComplete();
                    return;
                }
                menusink.onSuccess(value);
                return;
            }
        }
    }
}
