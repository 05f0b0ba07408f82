package evdarix.milibrisreader;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** Names a coroutine in its context, so uncaught errors can say which one failed. */
public final class CoroutineLabel extends AbstractCoroutineContextElement {
    public static final Key KEY = new Key();
    public final String name;

    public CoroutineLabel(String name) {
        super(KEY);
        this.name = name;
    }

    /** Context key of {@link CoroutineLabel}. */
    public static final class Key implements CoroutineContext.Key<CoroutineLabel> {
    }
}
