package evdarix.milibrisreader;

/** Receives what a remote call's server sends back: first its headers, then each message. */
public interface CallListener {
    void onHeaders(Callback headers);

    void onMessage(Object message);
}
