package evdarix.milibrisreader;

/**
 * The seek points around a position: the last at or before it and the first after it; both are
 * the same point when the position is matched exactly.
 */
public final class SeekPoint2Pair {
    public final SeekPoint2 first;
    public final SeekPoint2 second;

    public SeekPoint2Pair(SeekPoint2 first, SeekPoint2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SeekPoint2Pair)) {
            return false;
        }
        SeekPoint2Pair other = (SeekPoint2Pair) o;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        return first.hashCode() * 31 + second.hashCode();
    }
}
