package evdarix.milibrisreader;

/**
 * The track selector and its parameters, against which an audio track's channel count is
 * checked. No file gives a channel count limit, so it only holds the two.
 */
public final class ReaderSource {
    public final TrackSelectorImpl selector;
    public final SelectorParameters parameters;

    public ReaderSource(TrackSelectorImpl selector, SelectorParameters parameters) {
        this.selector = selector;
        this.parameters = parameters;
    }
}
