/*
 * Immutable pair of a time value and a position, compared by value, with a shared ZERO instance.
 */
package evdarix.milibrisreader;

public final class TimePosition {

    public static final TimePosition ZERO = new TimePosition(0, 0);
    public final long timeUs;
    public final long position;
    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimePosition other = (TimePosition) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Each long is truncated to its low 32 bits, so values that differ only in high bits
        // collide; timeUs 1 and position 2 give 33.
        return ((int) timeUs * 31) + (int) position;
    }

    @Override
    public String toString() {
        return "[" + "timeUs=" + timeUs + ", position=" + position + "]";
    }

}
