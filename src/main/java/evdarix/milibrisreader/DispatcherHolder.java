package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher that stores and loaders run their blocking file and network work on; it hands
 * each block on to the coroutines library's IO pool. As a plain holder it also carries the
 * collector an event task was given.
 */
public final class DispatcherHolder extends CoroutineDispatcher {
    public static final DispatcherHolder MAIN = new DispatcherHolder(null);

    public final Object collector;

    public DispatcherHolder(Object collector) {
        this.collector = collector;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getIO().dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return Dispatchers.getIO().isDispatchNeeded(context);
    }
}
