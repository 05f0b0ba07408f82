package evdarix.milibrisreader;

/**
 * The context a coroutine scope runs in: a coroutine context handed to scope builders.
 */
public interface ScopeContext extends kotlin.coroutines.CoroutineContext {
}
