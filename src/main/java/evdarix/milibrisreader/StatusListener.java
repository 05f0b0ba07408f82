package evdarix.milibrisreader;

/** Told the status of a service. */
public interface StatusListener {
    void onStatus(Object status);
}
