package evdarix.milibrisreader;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
