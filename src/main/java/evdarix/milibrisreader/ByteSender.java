package evdarix.milibrisreader;

/** Sends a payload of bytes over a connection; the callback hears whether it went out. */
public interface ByteSender {
    void send(Object payload, Object callback);
}
