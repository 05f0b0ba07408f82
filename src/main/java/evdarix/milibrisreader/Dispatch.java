package evdarix.milibrisreader;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The coroutine dispatcher for CPU work, shared. */
public final class Dispatch {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    private Dispatch() {
    }
}
