package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/** A coroutine launched by a scope builder: a {@link Job} that runs its block once started. */
public class StandardCoroutine extends Job {
    public StandardCoroutine(CoroutineContext context, boolean active) {
        super(context, active);
    }
}
