package evdarix.milibrisreader;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The coroutine dispatchers the consent SDK's modules hand out. */
public final class CoroutineDispatchers {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();
    public static final CoroutineDispatcher MAIN = Dispatchers.getMain();

    private CoroutineDispatchers() {
    }
}
