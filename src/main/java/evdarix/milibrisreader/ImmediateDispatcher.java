package evdarix.milibrisreader;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The main-thread dispatcher that runs work at once when already on the main thread. */
public final class ImmediateDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getMain().getImmediate();

    private ImmediateDispatcher() {
    }
}
