package evdarix.milibrisreader;

/** Fetches the display ad SDK's client config again. */
public interface ApsConfigRefresher {
    void refresh();
}
