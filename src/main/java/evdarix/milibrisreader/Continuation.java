/*
 * Restates Kotlin's continuation contract: a coroutine context and a resumeWith call that takes
 * the result as Object.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
