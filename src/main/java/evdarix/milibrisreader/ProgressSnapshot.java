/*
 * Copies the three fields of a ProgressInfo into final fields so snapshots compare and hash by
 * value.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class ProgressSnapshot {
    public final long positionMs;
    public final float speed;
    public final long updatedAt;

    public ProgressSnapshot(ProgressInfo source) {
        this.positionMs = source.positionMs;
        this.speed = source.speed;
        this.updatedAt = source.updatedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProgressSnapshot)) return false;
        ProgressSnapshot that = (ProgressSnapshot) other;
        // Speed is compared with ==, so a NaN speed is equal only through the identity check
        // above.
        return this.positionMs == that.positionMs
            && this.speed == that.speed
            && this.updatedAt == that.updatedAt;
    }

    @Override
    public final int hashCode() {
        // Boxes the three values and combines them in the same order as equals.
        return Objects.hash(this.positionMs, this.speed, this.updatedAt);
    }
}
