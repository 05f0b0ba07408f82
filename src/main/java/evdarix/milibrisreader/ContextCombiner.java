package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/** Joins two coroutine contexts; the second one's elements win. */
public final class ContextCombiner {
    private ContextCombiner() {
    }

    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
