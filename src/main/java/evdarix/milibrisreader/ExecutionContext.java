package evdarix.milibrisreader;

/**
 * Context a coroutine runs in whose thread-local elements are saved and restored around each
 * resume.
 */
public interface ExecutionContext extends CoroutineContext {
}
