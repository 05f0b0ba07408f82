package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * Owner of asynchronous task clauses: the coroutine context they run and are cancelled in.
 */
public class TaskOwner {
    public final CoroutineContext context;

    public TaskOwner(CoroutineContext context) {
        this.context = context;
    }
}
