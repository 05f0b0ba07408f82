/*
 * Immutable task state for work in progress, holding a progress count and a remaining count, with
 * value equality and a readable text form.
 */
package evdarix.milibrisreader;

// État « en cours » (progress, remaining).
public final class ProgressState implements TaskState {

    public final int progress;
    public final int remaining;

    public ProgressState(int progress, int remaining) {
        this.progress  = progress;
        this.remaining = remaining;
    }

    @Override
    public String toString() {
        // For (3, 7) the text reads InProgress(progress=3, remaining=7).
        return StringUtils.concat(new StringBuilder("InProgress(progress=").append(progress).append(", remaining="), remaining, ')');
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgressState)) return false;
        ProgressState other = (ProgressState) o;
        return progress == other.progress && remaining == other.remaining;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so (3, 7) hashes to 31 × 3 + 7 = 100.
        int result = Integer.hashCode(progress);
        result = 31 * result + Integer.hashCode(remaining);
        return result;
    }
}
