package evdarix.milibrisreader;

/** Told that loading something failed. */
public interface LoadErrorHandler {
    void onError(Exception error, Object item);
}
