package evdarix.milibrisreader;

/** Starts a fetch of the data under a key; the future gives the result. */
public interface FetchFactory {
    ListenableFuture2 fetch(Object key, Object request, Object options);
}
