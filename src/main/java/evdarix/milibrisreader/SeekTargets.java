package evdarix.milibrisreader;

/**
 * The seek points around a time: the one at or before it and the one after it (the same point
 * when the time falls exactly on one or only one is known).
 */
public final class SeekTargets {
    public final SeekTarget first;
    public final SeekTarget second;

    public SeekTargets(SeekTarget first, SeekTarget second) {
        this.first = first;
        this.second = second;
    }
}
