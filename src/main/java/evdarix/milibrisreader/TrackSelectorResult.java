package evdarix.milibrisreader;

/** What the track selector chose for the playing period: the tracks it offers. */
public final class TrackSelectorResult {
    public Object tracks;
}
