package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * Key of an element of a coroutine context: kotlin's context key; keys are compared by identity.
 */
public interface ContextKey<E extends CoroutineContext.Element> extends CoroutineContext.Key<E> {
}
