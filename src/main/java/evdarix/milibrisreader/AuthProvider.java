package evdarix.milibrisreader;

/** Sends a URL request for a session and reports its outcome to a listener. */
public interface AuthProvider {
    void submit(String url, int sessionId, UrlListener listener, Object extra);
}
