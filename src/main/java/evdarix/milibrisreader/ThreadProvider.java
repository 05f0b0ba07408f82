package evdarix.milibrisreader;

/** Records the clicks on an ad. */
public interface ThreadProvider {
    void recordClick();
}
