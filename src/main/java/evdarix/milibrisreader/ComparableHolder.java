/*
 * Wraps a ScoreKey; compareTo accepts only ComparableHolder arguments and returns zero.
 */
package evdarix.milibrisreader;

public final class ComparableHolder implements Comparable {
    public final ScoreKey wrapped;

    public ComparableHolder(ScoreKey wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final int compareTo(Object o) {
        ((ComparableHolder) o).getClass();
        return 0;
    }
}
