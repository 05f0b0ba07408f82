package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher that ad work and the music service launch their coroutines in: the shared
 * pool for blocking work, at most 64 blocks at once. Every name the callers use is this one object.
 */
public final class AdScope extends CoroutineDispatcher implements ScopeContext {
    public static final AdScope INSTANCE = new AdScope();
    public static final ScopeContext context = INSTANCE;
    public static final ScopeContext a = INSTANCE;
    public static final ScopeContext SCOPE = INSTANCE;

    private final CoroutineDispatcher pool = Dispatchers.getIO().limitedParallelism(64);

    private AdScope() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        pool.dispatch(context, block);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
