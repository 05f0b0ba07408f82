package evdarix.milibrisreader;

/** Takes each result handed to it (a bundle of values, an event or a sample). */
public interface BundleSink {
    void onResult(Object result);
}
