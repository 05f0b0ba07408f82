package evdarix.milibrisreader;

/**
 * HTTP/2 settings a peer sent: ten numbered values, setFlags telling which of them were given.
 * Setting 7 is the initial flow-control window.
 */
public final class PeerSettings {
    public int setFlags;
    public final int[] values = new int[10];

    /** Sets the value of setting id; ids outside the ten known ones are ignored. */
    public PeerSettings put(int id, int value) {
        if (id >= 0 && id < values.length) {
            setFlags |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    /** The initial window size: setting 7 when given, else HTTP/2's default of 65535. */
    public int windowSize() {
        return (setFlags & 1 << 7) != 0 ? values[7] : 65535;
    }
}
