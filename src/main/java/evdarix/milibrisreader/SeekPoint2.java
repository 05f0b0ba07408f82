package evdarix.milibrisreader;

/**
 * Immutable pair of a time in microseconds and a position, with a shared ZERO point. equals
 * matches only this exact class with both fields equal.
 */
public final class SeekPoint2 {
    public static final SeekPoint2 ZERO = new SeekPoint2(0L, 0L);
    public final long timeUs;
    public final long position;

    public SeekPoint2(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || object.getClass() != SeekPoint2.class) {
            return false;
        }
        SeekPoint2 seekPoint = (SeekPoint2) object;
        return this.timeUs == seekPoint.timeUs && this.position == seekPoint.position;
    }

    /**
     * Each long is truncated to int before combining. For example, (2, 5) gives 2 * 31 + 5 = 67,
     * so values that differ only above 32 bits collide.
     */
    @Override
    public final int hashCode() {
        return (int) this.timeUs * 31 + (int) this.position;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[timeUs=");
        stringBuilder.append(this.timeUs);
        stringBuilder.append(", position=");
        stringBuilder.append(this.position);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
