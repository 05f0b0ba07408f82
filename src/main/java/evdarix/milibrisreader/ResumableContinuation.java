package evdarix.milibrisreader;

/** A suspended computation, resumed with a result or a failure, in its coroutine context. */
public interface ResumableContinuation extends kotlin.coroutines.Continuation<Object> {
}
