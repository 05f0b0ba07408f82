package evdarix.milibrisreader;

/** Told how a job that was waited on ended: with a result, an error or a cancellation. */
public interface WaitCallback {
    void onResult(Object result);

    void onError(Throwable error);

    void onCancelled();
}
