package evdarix.milibrisreader;

/** Told of an event about an article of the reader. */
public interface ReaderEventListener {
    void onEvent(AdVisibilityState articleRecord3);
}
