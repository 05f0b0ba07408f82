package evdarix.milibrisreader;

/**
 * The context a coroutine scope runs in: a {@link CoroutineContext} handed to scope builders.
 */
public interface ScopeContext extends CoroutineContext {
}
