package evdarix.milibrisreader;

/** Told once a request ends: its error, or null and its result. */
public interface FutureResultCallback {
    void onResult(Exception error, Object result);
}
