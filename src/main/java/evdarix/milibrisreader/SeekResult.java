package evdarix.milibrisreader;

/** The seek points found for a time: the point at or before it and the point after it (the same when exact). */
public final class SeekResult {
    public final TimePosition first;
    public final TimePosition second;

    public SeekResult(TimePosition first, TimePosition second) {
        this.first = first;
        this.second = second;
    }
}
