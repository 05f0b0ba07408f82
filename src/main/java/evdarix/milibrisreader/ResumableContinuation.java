package evdarix.milibrisreader;

/** A suspended computation, resumed with a result or a failure, in its coroutine context. */
public interface ResumableContinuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
