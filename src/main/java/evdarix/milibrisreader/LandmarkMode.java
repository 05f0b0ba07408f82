/*
 * Enumerates landmark modes; each carries a fixed integer code, 0, 1 or 2, returned by getValue.
 */
package evdarix.milibrisreader;

public enum LandmarkMode implements NumberedEnum {
    UNKNOWN_LANDMARKS(0),
    NO_LANDMARKS(1),
    ALL_LANDMARKS(2);

    public final int value;

    LandmarkMode(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
