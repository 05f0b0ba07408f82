/*
 * Immutable triple of count, offset and an enabled flag. The two constructors take the same values
 * in different parameter orders. NONE holds zeros and disabled.
 */
package evdarix.milibrisreader;

public final class ScrollState {
    public final boolean enabled;
    public final int count;
    public final int offset;

    public ScrollState(int count, boolean enabled, int offset) {
        this.count = count;
        this.enabled = enabled;
        this.offset = offset;
    }

    /**
     * Unlike the other constructor, this one takes offset second and the flag last.
     */
    public ScrollState(int count, int offset, boolean enabled) {
        this.enabled = enabled;
        this.count = count;
        this.offset = offset;
    }

    public static final ScrollState NONE = new ScrollState(0, 0, false);
}
