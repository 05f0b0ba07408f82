package evdarix.milibrisreader;

/** Sends a URL request for a session and reports its outcome to a listener. */
public interface AuthProvider {
    void submit(String url, int sessionId, UrlListener listener, Object extra);

    /** Loads the URL now with the given cache options; the outcome goes to listener and callback. */
    void load(String url, CacheOptions options, ResponseListener listener, LoadCallback callback);
}
